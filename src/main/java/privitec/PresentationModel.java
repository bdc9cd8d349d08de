/*
 * Holds one named model node that owns a list of widget descriptions and a list of child models,
 * so nested models form a tree. declarationDisplay walks the whole tree and collects widget names,
 * categories, behaviours and model names into four deduplicated identifier lists, then formats
 * them as text. definitionDisplay walks the tree recursively to render each model's children and
 * widgets. The identifier lists are only filled by createDeclaration, so displayDecs shows
 * whatever the last declarationDisplay call built. Serializable lets a whole tree be written with
 * object streams.
 */
package privitec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

class PresentationModel implements Serializable {
	/**
	 * The four identifier lists are derived caches, cleared and rebuilt by createDeclaration, and
	 * hold each value once in first-seen order.
	 */
	private ArrayList<String> pmIdentifiers ;
	private ArrayList<String> wnIdentifiers;
	private ArrayList<String> catIdentifiers;
	private ArrayList<String> behIdentifiers;
	
	private String pmName;
	/**
	 * widgetList and pmList are the model's own content; everything else is derived from them.
	 */
	private ArrayList<WidgetDescription> widgetList;
	private ArrayList<PresentationModel> pmList;
	
	/**
	 * Constructs a new PresentationModel.
	 *
	 */
	public PresentationModel(String name, ArrayList<WidgetDescription> wName, ArrayList<PresentationModel> PModel){
		pmName = name;
		pmIdentifiers = new ArrayList<String>();
		wnIdentifiers = new ArrayList<String>();
		catIdentifiers = new ArrayList<String>();
		behIdentifiers = new ArrayList<String>();
		// The caller's lists are stored by reference, so later changes the caller makes to them
		// also change this model.
		widgetList = wName;
		pmList = PModel;
	}
	
	/**
	 * Constructs a new PresentationModel.
	 *
	 */
	public PresentationModel(String name){
		pmName = name;
		pmIdentifiers = new ArrayList<String>();
		wnIdentifiers = new ArrayList<String>();
		catIdentifiers = new ArrayList<String>();
		behIdentifiers = new ArrayList<String>();
		widgetList = new ArrayList<WidgetDescription>();
		pmList = new ArrayList<PresentationModel>();
	}
	
	/**
	 * Constructs a new UI as PresentationModel.
	 *
	 */
	public PresentationModel(){
		pmName = "UI";
		pmIdentifiers = new ArrayList<String>();
		wnIdentifiers = new ArrayList<String>();
		catIdentifiers = new ArrayList<String>();
		behIdentifiers = new ArrayList<String>();
		widgetList = new ArrayList<WidgetDescription>();
		pmList = new ArrayList<PresentationModel>();
	}
	
	/**
	 * Set the Name of the PresentationModel.
	 *
	 */
	public void setName(String name){
		pmName = name;
	}
	
	/**
	 * Get the name of the PresentationModel.
	 *
	 */
	public String getName(){
		return pmName;
	}
	
	/*
	 * Retrieve identifiers for Widgets and PresentationModels
	 * @param	wN, wC, wB		ArrayLists to contain the identifiers; cannot be null
	 * 			pmN				ArrayLists to contain the identifiers; cannot be null
	 */
	private void getWidgetData(ArrayList<String> wN, ArrayList<String> wC, ArrayList<String> wB, ArrayList pmN){
		
		// Children are visited before this model's own widgets, so collected values follow a
		// depth-first order with the deepest models contributing first.
		if (pmList.size() > 0){
			Iterator iter = pmList.iterator();
			while(iter.hasNext()){
				PresentationModel I = (PresentationModel)iter.next();
				I.getWidgetData(wN, wC, wB, pmN);
			}
		}
		
		Iterator iter1 = widgetList.iterator();
		while(iter1.hasNext()){
			WidgetDescription W = (WidgetDescription)iter1.next();
			
			wN.add(W.getWidgetName());
			wC.add(W.getCategory());
			// Each behaviour of a widget is added separately, so wB can be longer than wN.
			Iterator t = W.getBehaviour().iterator();
			while (t.hasNext()) {
				String adder = (String) t.next();
				wB.add(adder);
			}
		}
		// The model's own name is added after all of its descendants' names, so the root name
		// always comes last in pmN.
		pmN.add(pmName);
	}
	
	/*
	 * Create new identifiers list from retrieved data
	 */
	private void createDeclaration(){
		
		// Raw, possibly repeated values from the whole tree are gathered here before being
		// deduplicated into the fields.
		ArrayList wdF = new ArrayList();
		ArrayList wdC = new ArrayList();
		ArrayList wdB = new ArrayList();
		ArrayList cmp = new ArrayList();
		
		//start again, so that removed widgets and models are not declared
		pmIdentifiers.clear();
		wnIdentifiers.clear();
		catIdentifiers.clear();
		behIdentifiers.clear();
		
		// Example: if child A has widget b1 in category C and the root has widget b2 also in C,
		// wdC is [C, C] and catIdentifiers becomes [C].
		getWidgetData(wdF, wdC, wdB, cmp);	
		
		Iterator wN = wdF.iterator();
		while (wN.hasNext()) {
			String adder = (String) wN.next();
			// contains makes each list keep only the first occurrence of a value, preserving the
			// tree walk order.
			if (!(wnIdentifiers.contains(adder))) { wnIdentifiers.add(adder); }
		}
		
		Iterator wC = wdC.iterator();
		while(wC.hasNext()) {
			String adder = (String) wC.next();
			if (!(catIdentifiers.contains(adder))) { catIdentifiers.add(adder); }	
		}
		
		Iterator wB = wdB.iterator();
		while(wB.hasNext()) {
			String adder = (String) wB.next();
			if (!(behIdentifiers.contains(adder))) { behIdentifiers.add(adder); }	
		}
		
		Iterator pmc = cmp.iterator();
		while(pmc.hasNext()) {
			String adder = (String) pmc.next();
			if (!(pmIdentifiers.contains(adder))) { pmIdentifiers.add(adder); }	
		}
	}

    /**
	 * Add a widget to the presentation model.
	 *
	 */

	public void addWidget(String name, String category, ArrayList<String> behaviour){
		WidgetDescription w = new WidgetDescription(name, category, behaviour);
		widgetList.add(w);
	}

    /**
	 * Add component model to the presentation model.
	 *
	 */

	public void addComponentModel(PresentationModel pm){
		pmList.add(pm);
	}

     /**
	 * Add component model to the presentation model.
	 *
	 */

	public void addComponentModel(String pmodel){
		PresentationModel pm = new PresentationModel(pmodel);
		pmList.add(pm);
	}

	/**
	 * Remove component model from the presentation model.
	 *
	 */

	public PresentationModel removeComponentModel(PresentationModel pm){
		// ArrayList.remove drops only the first element equal to pm; this class does not override
		// equals, so only that exact object is removed. Returning this allows chained calls.
		pmList.remove(pm);
		return this;
	}
	
	
	/**
	 * Returns the live child list, so changes to it alter this model directly.
	 */
	public ArrayList<PresentationModel> getComponentModels(){
		return pmList;
	}

	

	/**
	 * Display the UI.
	 *
	 */

	public void display(){
		if (pmList.size() > 0){
			// t counts the children still to print so that every child but the last is followed by
			// " : ".
			int t = pmList.size();
			System.out.println(pmName + " is " + '\t');
			Iterator iter = pmList.iterator();
			while(iter.hasNext()){
				PresentationModel I = (PresentationModel)iter.next();
				// Example: children X, Y, Z give "X : Y : Z", since t falls from 3 to 1 before Z
				// is reached.
				if (t>1) { System.out.print(I.getName() + " : "); t-- ;}
				else  System.out.print(I.getName());
			}
		}
		if (pmList.size() > 0){
			Iterator iter = pmList.iterator();
			while(iter.hasNext()){
				PresentationModel I = (PresentationModel)iter.next();
				I.display();
			}
		}
		if (widgetList.size() > 0){
			System.out.println (pmName + " is ");
			Iterator iter = widgetList.iterator();
			while(iter.hasNext()){
				WidgetDescription I = (WidgetDescription)iter.next();
				I.display();
			}
		}
	}
	
	/*
	 * Display the declaration.
	 */
	public void displayDecs(){
		
		// The lists are printed as they are without being rebuilt first, so they reflect the last
		// createDeclaration run.
		if (pmIdentifiers.size() == 0) System.out.println("PModel"); 
		
		System.out.print("PModel" + '\t' + '\t');
	
		Iterator iterPModel = pmIdentifiers.iterator();
		while(iterPModel.hasNext()){
			String I = (String)iterPModel.next();
			System.out.print(I + " ");
		}
		System.out.print('\n');
		
		if (wnIdentifiers.size() == 0) System.out.println("WidgetName");
		
		System.out.print("WidgetName " + '\t');
	
		Iterator iterName = wnIdentifiers.iterator();
		while(iterName.hasNext()){
			String I = (String)iterName.next();
			System.out.print( I + " ");
		}
		System.out.print('\n');
		
		if (catIdentifiers.size() == 0) System.out.println("Category");
		
		System.out.print("Category " + '\t');
		
		Iterator iterCategory = catIdentifiers.iterator();
		while(iterCategory.hasNext()){
			String I = (String)iterCategory.next();
			System.out.print(I + " ");
		}
		System.out.print('\n');
		
		if (behIdentifiers.size() == 0) System.out.println("Behaviour");
		
		System.out.print("Behaviour " + '\t');
		
		Iterator iterBehaviour = behIdentifiers.iterator();
		while(iterBehaviour.hasNext()){
			String I = (String)iterBehaviour.next();
			System.out.print(I + " ");
		}
		System.out.print('\n');
		
	}

	public ArrayList<WidgetDescription> getWidgets(){
		return widgetList;
	}
	
	/**
	 * Returns the same live list as getComponentModels.
	 */
	public ArrayList<PresentationModel> getCompModels(){
		return pmList;
	}

	public PresentationModel copy(){
		PresentationModel temp = new PresentationModel();
		// ArrayList.clone is shallow: the new lists are independent, but the WidgetDescription and
		// child PresentationModel objects are shared with the original.
		temp.pmIdentifiers = (ArrayList<String>)this.pmIdentifiers.clone(); 
		temp.wnIdentifiers = (ArrayList<String>)this.wnIdentifiers.clone();
		temp.catIdentifiers = (ArrayList<String>)this.catIdentifiers.clone();
		temp.behIdentifiers = (ArrayList<String>)this.behIdentifiers.clone();
		temp.pmName = this.pmName;
		temp.widgetList = (ArrayList<WidgetDescription>)this.widgetList.clone();
		temp.pmList = (ArrayList<PresentationModel>)this.pmList.clone();
		return temp;
	}	
	
	/**
	 * Retrieves and displays the declaration string
	 *
	 * @return      the String containing the Declaration information
	 */
	public String declarationDisplay(){
		
		// The lists are rebuilt on every call, so widgets or models removed since the last call do
		// not show up.
		createDeclaration();
		
		String dec = "PModel\t";
		Iterator iterPModel = pmIdentifiers.iterator();
		while(iterPModel.hasNext()){
			String I = (String)iterPModel.next();
			// Model names are separated by one space, while the other three rows use two.
			dec = dec.concat(I + " ");
		}
		
		dec = dec.concat("\n");
		
		dec = dec.concat("WidgetName \t");
		Iterator iterName = wnIdentifiers.iterator();
		while(iterName.hasNext()){
			String I = (String)iterName.next();
			dec = dec.concat(I + "  ");
		}
		dec = dec.concat("\n");
		
		dec = dec.concat("Category \t");
		
		Iterator iterCategory = catIdentifiers.iterator();
		while(iterCategory.hasNext()){
			String I = (String)iterCategory.next();
			dec = dec.concat(I + "  ");
		}
		
		dec = dec.concat("\n");
		
		dec = dec.concat("Behaviour \t");
		
		Iterator iterBehaviour = behIdentifiers.iterator();
		while(iterBehaviour.hasNext()){
			String I = (String)iterBehaviour.next();
			dec = dec.concat(I + "  ");
		}
		
		dec = dec.concat("\n");
		
		return dec;
	}
	
	/**
	 * def is a prefix that the rendered text is appended to; recursive calls pass an empty string
	 * so each child builds its own block.
	 */
	public String definitionDisplay(String def){
		
		if (pmList.size() > 0){
			int t = pmList.size();
			// The header line lists this model's children, the last one ending the line with a
			// newline.
			def = def.concat( pmName + " is " + '\t');
			Iterator iterPM = pmList.iterator();
			while(iterPM.hasNext()){
				PresentationModel I = (PresentationModel)iterPM.next();
				if (t>1) { 
					def = def.concat(I.getName() + " : "); t-- ;
				}
				else def = def.concat(I.getName() + '\n');
			}
		}
		
		if (pmList.size() > 0){
			Iterator iterPM = pmList.iterator();
			while(iterPM.hasNext()){
				PresentationModel I = (PresentationModel)iterPM.next();
				// Each child's full block, with its own children and widgets, follows this model's
				// header and comes before this model's widgets.
				def = def.concat(I.definitionDisplay(""));
			}
		}
		
		if (widgetList.size() > 0){
			// Example: root R with child A that has widget w yields "R is \tA\n", then A's block
			// "A is \n" plus w's display text and "\n", then a final "\n" for R.
			def = def.concat(pmName + " is " + '\n');
			Iterator iterWD = widgetList.iterator();
			while(iterWD.hasNext()){
				WidgetDescription I = (WidgetDescription)iterWD.next();
				def = def.concat(I.getDisplay());
			}
		}
		
		// Each model's block ends with a newline, so even a model with no children and no widgets
		// returns "\n" after the prefix.
		def = def.concat("\n");
		
		return def;
	}
	
}
