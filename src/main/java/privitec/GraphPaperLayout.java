package privitec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Layout manager that lays a container out on a grid of equal cells, like graph paper.
 * Each component is added with a Rectangle giving its column, row, width and height in cells.
 */
class GraphPaperLayout implements LayoutManager2 {
	private Dimension gridSize; //number of cells across and down
	private Hashtable<Component, Rectangle> places; //the cells of each component

	/**
	 * Creates a layout with the given number of cells across and down
	 *
	 * @param gridSize   width and height of the grid in cells
	 */
	public GraphPaperLayout(Dimension gridSize){
		this.gridSize = new Dimension(gridSize);
		places = new Hashtable<Component, Rectangle>();
	}

	/**
	 * Places the component on the cells given by its Rectangle constraint
	 */
	public void addLayoutComponent(Component comp, Object constraints){
		places.put(comp, new Rectangle((Rectangle)constraints));
	}

	public void addLayoutComponent(String name, Component comp){
	}

	public void removeLayoutComponent(Component comp){
		places.remove(comp);
	}

	/**
	 * Gives each component the bounds of its cells, the container's area inside its insets divided into equal cells
	 */
	public void layoutContainer(Container parent){
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int height = parent.getHeight() - in.top - in.bottom;
		for (Component comp : parent.getComponents()){
			Rectangle cells = places.get(comp);
			if (cells == null){
				continue;
			}
			int x = in.left + cells.x * width / gridSize.width;
			int y = in.top + cells.y * height / gridSize.height;
			int x2 = in.left + (cells.x + cells.width) * width / gridSize.width;
			int y2 = in.top + (cells.y + cells.height) * height / gridSize.height;
			comp.setBounds(x, y, x2 - x, y2 - y);
		}
	}

	public Dimension preferredLayoutSize(Container parent){
		return layoutSize(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent){
		return layoutSize(parent, false);
	}

	public Dimension maximumLayoutSize(Container target){
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * The grid whose cells are large enough for each component's preferred or minimum size
	 */
	private Dimension layoutSize(Container parent, boolean preferred){
		int cellWidth = 0;
		int cellHeight = 0;
		for (Component comp : parent.getComponents()){
			Rectangle cells = places.get(comp);
			if (cells == null){
				continue;
			}
			Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
			cellWidth = Math.max(cellWidth, (d.width + cells.width - 1) / cells.width);
			cellHeight = Math.max(cellHeight, (d.height + cells.height - 1) / cells.height);
		}
		Insets in = parent.getInsets();
		return new Dimension(in.left + in.right + cellWidth * gridSize.width, in.top + in.bottom + cellHeight * gridSize.height);
	}

	public float getLayoutAlignmentX(Container target){
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target){
		return 0.5f;
	}

	public void invalidateLayout(Container target){
	}
}
