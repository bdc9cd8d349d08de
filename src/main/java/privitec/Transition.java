package privitec;

import java.io.Serializable;

/*
 * Represents a transition within a template or PIM
 * Contains a state to start at, a state to end at, and the behaviour (const B)
 */
/**
 * The Class Transition.
 */
class Transition implements Serializable{
	
	private String s, e, c;
	
	/**
	 * Instantiates a new transition.
	 *
	 * @param state1 the first state within the transition
	 * @param state2 the second (last) state within the transition
	 * @param behaviour the behaviour of the transition
	 */
	public Transition(String state1, String state2, String behaviour){
		s = state1; // new starting state
		e = state2; // new end state
		c = behaviour; // new const B
	}
	/**
	 * Sets the ending state.
	 *
	 * @param se the new ending state
	 */
	public void setEnd(String se){
		e = se;
	}
	/**
	 * Sets the const B.
	 *
	 * @param b the new const B
	 */
	public void setBehaviour(String b){
		c = b;
	}

	/**
	 * Gets the start.
	 *
	 * @return the start
	 */
	public String getStart(){
		return s;
	}
	
	/**
	 * Gets the end.
	 *
	 * @return the end
	 */
	public String getEnd(){
		return e;
	}
	/**
	 * Gets the const B.
	 *
	 * @return the behaviour
	 */
	public String getBehaviour(){
		return c;
	}
	
	
	/**
	 * Displays the contents of the transition in text form.
	 */
	public void display(){
		if((e==null) && (c==null))
			System.out.println(s +" --> "+"Undefined"+"["+"Undefined"+"]");
		else if(c==null)
			System.out.println(s +" --> "+e+"["+"Undefined"+"]");
		else if(e==null)
			System.out.println(s +" --> "+"Undefined"+" ["+c+"]");
		else
			System.out.println(s +" --> "+e+" ["+c+"]");
	}
	
	/**
	 * This method takes two parameters:
	 * a new state, and a character that describes
	 * whether this new state will denote a starting
	 * state or an ending state.
	 * We use this method to edit the partially-defined transitions
	 * @param state
	 * @param type
	 * @return false if the type is neither 's' nor 'e'
	 */
	public Boolean editTransition(String state, char type){
		if(type == 's')
			// we are editing the starting state
			s = state;
		else if (type == 'e')
			// we are editing the ending state
			e = state;
		else
			return false;
		return true;
	}
	
        /**
         * This method takes two parameters, which dictate the new starting
         * and ending states for this transition.
         * @param state1
         * @param state2
         */
        public void editTransition(String state1, String state2)
        {
            this.s = state1;
            this.e = state2;
        }
	
	/**
         * This method takes three parameters, which dictate the new starting
         * and ending states for this transition, as well as the behaviour.
         * @param state1
         * @param state2
         * @param b
         */
        public void editTransition(String state1, String state2, String b)
        {
            this.s = state1;
            this.e = state2;
            this.c = b;
        }
	
	/**
	 * Returns a new instantiation of the Transition
	 * @return
	 */
	public Transition copy() {
		return new Transition(s, e, c);
	}

}
