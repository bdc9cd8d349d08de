package privitec;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * Represents a Widget and it's possible behaviour
 */
/**
 * The Class WidgetDescription.
 */
class WidgetDescription implements Serializable{
	String widgetname, category; // category is interaction or presentation
	ArrayList<String> behaviour; // the behaviours of the widget
	
	/**
	 * Instantiates a new widget description object
	 *
	 * @param wn the name of the widget
	 * @param c the category of the widget ('presentation'/'interaction')
	 * @param b an ArrayList of strings, each representing a possible behaviour of the widget
	 */
	public WidgetDescription(String wn, String c, ArrayList<String> b) {
		widgetname = wn;
		category = c;
		// A null list becomes empty so later calls need no null checks; a given list is kept, not
		// copied, so the caller shares it.
		if(b == null){
			behaviour = new ArrayList<String>();
		} else
			behaviour = b;
	}
	
	// ----------------------------------------------
	//
	// Methods for modifying a WidgetDescription
	// objects
	// -----------------------------------------------
	
	/**
	 * Edits the widget name.
	 *
	 * @param name the new widget name
	 */
	public void editWidgetName(String name){
		widgetname = name;
	}
	
	/**
	 * Edits the widget's category
	 * @param c the new widget category
	 */
	public void editCategory(String c){
		category = c;
	}
	
	/**
	 * Adds a behaviour.
	 *
	 * @param b the new behaviour to be added
	 * @return false if the behaviour already exists
	 */
	public Boolean addBehaviour(String b){
		// Duplicates are refused, so entries added here stay unique.
		if(behaviour.contains(b))
			return false;
		else
			behaviour.add(b);
		return true;
	}
	
	/**
	 * Removes a behaviour.
	 *
	 * @param b The behaviour to be removed
	 * @return false if the behaviour didn't exist
	 */
	public Boolean removeBehaviour(String b){
		if(behaviour.contains(b)){
			// Removes only the first equal entry.
			behaviour.remove(b);
			return true;
		} else
			return false;
	}
	
	/**
         * Takes two parameters; frst one is old, second is new.
	 * Edits a behaviour
	 *
	 * @param old The behaviour to be edited
	 * @param newB the new behaviour
	 * @return false if either newB already exists, or if old doesn't exist
	 */
	public Boolean editBehaviour(String old,String newB){
		if(behaviour.contains(old)){
			if(behaviour.contains(newB)) // the new name already exists, disallow
			return false;
			else{
				behaviour.remove(old);
				// The new behaviour goes to the end, not the old one's place, which changes
				// display order and where getIBehaviours stops. Renaming to the same value returns
				// false because newB already exists.
				behaviour.add(newB);
				return true;
			}
		} else
			return false;
	}
	/**
	 * Checks for behaviour.
	 *
	 * @param b the behaviour to be checked
	 * @return true if the behaviour exists, false if not
	 */
	public Boolean hasBehaviour(String b){
		return behaviour.contains(b);
	}
	
	
	
	
	// -----------------------------------------------
	//
	// Get methods for accesing the Widgets data
	// 
	// -----------------------------------------------
	
	/**
	 * Gets the widget name.
	 *
	 * @return the widget name
	 */
	public String getWidgetName(){
		return widgetname;
	}
	
	/**
	 * Gets the category.
	 *
	 * @return the category (presentation/interaction)
	 */
	public String getCategory(){
		return category;
	}
	
	/**
	 * Gets the behaviour.
	 *
	 * @return the complete behaviour, I_ and U_
	 */
	public ArrayList<String> getBehaviour()
        {
            // The live list is returned; changes through it skip the duplicate checks in
            // addBehaviour and editBehaviour.
            return behaviour;
        }
        
        /**
         * Collects the behaviours starting with 'I', stopping at the first null or empty one.
         */
        public ArrayList<String> getIBehaviours()
        {
            ArrayList<String> toReturn = new ArrayList<String>();
            for (String temp : behaviour)
            {
                if (temp == null || temp.compareTo("") == 0)
                {
                    return toReturn;
                }
                if ((temp.charAt(0)) == 'I')
                {
                    toReturn.add(temp);
                }
            }
            return toReturn;
        }
        
        /**
        * display method for text form output
        * of the widget box
        */
        public void display(){
            System.out.print("("+widgetname+", "+category+", (");
            ArrayList<String> temp = new ArrayList<String>();
            for(String s : behaviour){
                    temp.add(s);
            }
            if(temp.size()==0)
            {
                    // Unlike toString, the empty case still ends the line here.
                    System.out.println("))");
            }
            else
            {
                    while (temp.size()>1)
                    {
                            System.out.print(temp.get(0)+", ");
                            temp.remove(0);
                    }
                    if (temp.size()>0)
                    {
                            System.out.print(temp.get(0)+"))"+'\n');
                    }
            }
        }
        
        /**
         * Example: "ok", "interaction", [I_Main, U_x] gives "(ok, interaction, (I_Main, U_x))\n";
         * with no behaviours it gives "(ok, interaction, ())" without a newline.
         */
        public String toString(){
            String s = "("+widgetname+", "+category+", (";
            // Items are consumed from a copy so behaviour itself is not emptied.
            ArrayList<String> temp = new ArrayList<String>();
            for(String ss : behaviour){
                    temp.add(ss);
            }
            if(temp.size()==0)
            {
                    s = s.concat("))");
            }
            else
            {
                    while (temp.size()>1)
                    {
                            s = s.concat(temp.get(0)+", ");
                            temp.remove(0);
                    }
                    if (temp.size()>0)
                    {
                            s = s.concat(temp.get(0)+"))"+'\n');
                    }
            }
			return s;
        }
        
        public String getDisplay(){
			String out = "";
                    // Same format as toString, with a leading tab and space.
                    out = out.concat("\t ("+widgetname+", "+category+", (");
                    ArrayList<String> temp = new ArrayList<String>();
                    for(String s : behaviour){
                            temp.add(s);
                    }
                    if(temp.size()==0)
                    {
                            out = out.concat("))");
                    }
                    else
                    {
							while (temp.size()>1)
							{
									out = out.concat(temp.get(0)+", ");
									temp.remove(0);
							}
							if (temp.size()>0)
							{
									out = out.concat(temp.get(0)+"))"+'\n');
							}
                    }
			return out;
        }
}
