/*
 * Holds a serializable state-machine model: a list of state names, a start state, a list of final
 * states and a list of transitions, tied to a PresentationModel whose name it takes at
 * construction. The add and remove methods keep states, transitions and final states free of
 * duplicates by equality checks on the lists. copy builds an independent model with a copied
 * presentation model and copied transitions. transformToMC hands the name, start state, states and
 * transitions to MChartData and exports the result.
 */
package privitec;

import java.io.Serializable;
import java.util.ArrayList;

class PIM implements Serializable {
	private ArrayList<String> states;
	private String startState;
        private ArrayList<String> finalStates;
	private ArrayList<Transition> transitions;
        private String name; 
        private PresentationModel pmodel;

	public PIM(PresentationModel pm) {
                name= pm.getName();
                pmodel= pm;
                states= new ArrayList<String>();
                transitions= new ArrayList<Transition>();
                finalStates= new ArrayList<String>();
	}
        
        /**
         * Stores the caller's lists themselves, not copies, so later changes made through either
         * reference show up in both.
         */
        public PIM(PresentationModel pm, ArrayList<String> s, ArrayList<Transition> t) {
                name= pm.getName();
                pmodel= pm;
                states= s; 
                transitions= t;
                finalStates= new ArrayList<String>();
	}
	public PIM(PresentationModel pm, ArrayList<String> s) {
                name= pm.getName();
                pmodel= pm;
                states= s;
                transitions= new ArrayList<Transition>();
                finalStates= new ArrayList<String>();
	}
        
	/**
	 * Returns true only when no equal name was already present; a duplicate is rejected with false
	 * and the list is left unchanged.
	 */
	public Boolean addState(String s) {
		if (!states.contains(s)) {
			states.add(s);
			return true;
		}
		return false;
	}

	/**
	 * remove drops only the first equal entry, but addState keeps names unique, so one call clears
	 * the name.
	 */
	public Boolean removeState(String s) {
		if (states.contains(s)) {
			states.remove(s);
			return true;
		}
		return false;
	}
        
        /**
         * Whether two transitions count as duplicates depends on how Transition defines equals.
         */
        public Boolean addTransition(Transition t) {
            if (!transitions.contains(t)) {
			transitions.add(t);
			return true;
		}
		return false;
        }
        
        public Boolean removeTransition(Transition t) {
            if (transitions.contains(t)) {
			transitions.remove(t);
			return true;
		}
		return false;
        }
        
        /**
         * For strings, compareTo returning 0 means the same characters, so s is appended only when
         * no equal name is already in the list.
         */
        public void addFinalState(String s) {
            if(finalStates.size() == 0) {
                finalStates.add(s);
            } else {
                Boolean dup= false;
                for(String t: finalStates) {
                    if (t.compareTo(s) == 0) dup= true;
                }
                if (dup == false) finalStates.add(s);
            }
	}

	public void removeFinalState(String s) {
		finalStates.remove(s);
            
	}
        
        /**
         * Returns the live list, so callers who change it change this model.
         */
        public ArrayList<String> getFinalStates() {
            return finalStates;
        }
	

	public void setStart(String s) {
		startState = s;
	}
        
        public String getName() {
            return name;
        }
	public String getStartState() {
		return startState;
	}
        public PresentationModel getPModel() {
            return pmodel;
        }

	public ArrayList<String> getStates() {
		return states;
	}
        public ArrayList<Transition> getTransitions() {
            return transitions;
        }
        
        /**
         * The new model gets its own state and transition lists; final states are re-added through
         * addFinalState, which keeps them unique.
         */
        public PIM copy() {
            PresentationModel pm= pmodel.copy();
            
            ArrayList<String> newstates= new ArrayList<String>();
            for(String s : states) { newstates.add(s); }
            
            ArrayList<Transition> newtrans= new ArrayList<Transition>();
            for(Transition t: transitions) { newtrans.add(t.copy()); }
            
            PIM n= new PIM(pm, newstates, newtrans);
            n.setStart(startState);
            for(String s: finalStates) {
                n.addFinalState(s);
            }
            return n;
        }
        
        /**
         * Final states are not passed on; only the name, start state, states and transitions reach
         * MChartData.
         */
        public void transformToMC() {
            System.out.println("size of states list is "+ states.size());
            MChartData m= new MChartData(name, startState, states, transitions);
            m.export();
        }
}
