/*
 * Turns a named chart's state names and transitions into a text file named after the chart with a
 * .muz suffix. The constructor wraps each state name in a StateData and each Transition in a
 * TransData. It then gives the states fixed canvas boxes, chosen by how many states there are, and
 * gives each transition a loop or non-loop placement. export later writes a header, one line per
 * state, one line per transition and closing markers, in that order. The inner classes read the
 * outer object's states list and state count, so the layout depends on the whole list being built
 * first.
 */
package privitec;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

class MChartData {
        /**
         * Built from the chart name in the constructor; PrintWriter resolves this relative name
         * against the working directory.
         */
        private String filename;
	private String name;
	private String startstate;
	/**
	 * Fixed at construction and used only by setCoords to pick a layout.
	 */
	private int numstates;
	private ArrayList<StateData> states;
	private ArrayList<TransData> transitions;
	
	public MChartData(String pimname, String start, ArrayList<String> allstates, ArrayList<Transition> alltrans) {
		name= pimname;
                filename= name+ ".muz";
		// Taken from the input list; since every name is added to states below, it equals
		// states.size() and bounds the indices setCoords touches.
		numstates= allstates.size();
		startstate= start;
		states= new ArrayList<StateData>();
		transitions= new ArrayList<TransData>();
		StateData sd;
		
		for(String c : allstates) {
			sd= new StateData(c);
                        states.add(sd);
		}
                
                // Must run only after the loop above has filled states, because setCoords indexes
                // states.get(0) up to numstates-1. Each call writes boxes for every state, so one
                // call per state ends with the same values as a single call; an empty list skips
                // the loop entirely.
                for(StateData c : states) {
                    c.setCoords();
                }
		
		// Input order is kept, so export writes transitions in the order alltrans gave them.
		for(Transition t: alltrans) {
                        String f= t.getStart();
                        String e= t.getEnd();
                        String b= t.getBehaviour();
                        TransData td= new TransData(f, e, b);
                        transitions.add(td);
		}                     
                
                // Placement is set in a second pass over the finished list.
                for(TransData p : transitions) {
                        p.setLabelPos();
                }
	}
        
        public void addState(String n) {
            new StateData(n);
        }
	
	/**
	 * Each call reopens the file, which PrintWriter truncates, so earlier content is replaced. If
	 * the file cannot be opened, the constructor throws FileNotFoundException (an IOException);
	 * only a warning is printed, and nothing reaches the caller.
	 */
	public void export() {
            try {
		PrintWriter out = new PrintWriter(filename);

		//format output for Seq chart
		out.println("==Seq==");
		// Header order is chart name, then start state, then the fixed word Visible.
		out.println(name);
		out.println(startstate);
                out.println("Visible");

		//format states
		out.println("==States==");
		for(StateData c : states) {
                        // For a one-state chart whose state is Idle this prints "Idle Atomic 206
                        // 120 308 162"; with more than ten states all four numbers print as 0.
                        out.println(c.name + " "+ c.type + " " + c.xs + " " + c.ys + " " + c.xe + " " + c.ye);
		}
	
		//format transitions
		out.println("==Transitions==");
		for(TransData c : transitions) {
                        // A transition from A to B labelled go prints "A B go/ 1 LeftofLn": the
                        // slash follows the label with no space before it, and transType is not
                        // written.
                        out.println(c.fromState + " "+ c.toState+ " " + c.label+ "/ "+ c.positions.arrowPos +" "+ c.positions.labelPos );
		}

		//format trailers
		out.println("==LocalVariables==");
		out.println("==EOCSeq==");
                
                // Closing flushes PrintWriter's buffer; without it the written lines may never
                // reach the file.
                out.close();
            } catch(IOException io) {
                System.out.println("Warning: Error writing .muz file");
            }
	}

	/**
	 * Non-static inner class, so setCoords can read the enclosing object's states and numstates.
	 * The four ints are written in the order xs ys xe ye; in every table entry ye is 42 more than
	 * ys.
	 */
	private class StateData {
		String name;
		String type;
                int xs, ys, xe, ye;

		public StateData(String n) {
			name= n;
			// Every state is exported with this same type.
			type= "Atomic";
		}
                
                // fixed layouts for charts of up to ten states
                private void setCoords() {
                    // Picks a hard-coded layout for 1 to 10 states; any other count matches no
                    // case and leaves every coordinate at Java's default 0. Slot i in each case
                    // belongs to the i-th name in allstates, so reordering the input moves states
                    // between boxes. Cases 5 to 10 share the first two boxes, (235,29)-(337,71)
                    // and (392,96)-(494,138).
                    switch(numstates) {
                        case 1: states.get(0).xs= 206; states.get(0).ys= 120; states.get(0).xe= 308; states.get(0).ye= 162; break;
                        case 2: states.get(0).xs= 206; states.get(0).ys= 120; states.get(0).xe= 308; states.get(0).ye= 162; 
                                states.get(1).xs= 441; states.get(1).ys= 119; states.get(1).xe= 543; states.get(1).ye= 161; break;
                        case 3: states.get(0).xs= 206; states.get(0).ys= 120; states.get(0).xe= 308; states.get(0).ye= 162; 
                                states.get(1).xs= 441; states.get(1).ys= 119; states.get(1).xe= 543; states.get(1).ye= 161;
                                states.get(2).xs= 292; states.get(2).ys= 289; states.get(2).xe= 393; states.get(2).ye= 331; break;
                        case 4: states.get(0).xs= 113; states.get(0).ys= 60; states.get(0).xe= 215; states.get(0).ye= 102;
                                states.get(1).xs= 381; states.get(1).ys= 59; states.get(1).xe= 483; states.get(1).ye= 101;
                                states.get(2).xs= 109; states.get(2).ys= 198; states.get(2).xe= 210; states.get(2).ye= 240;
                                states.get(3).xs= 369; states.get(3).ys= 200; states.get(3).xe= 470; states.get(3).ye= 242; break;
                        case 5: states.get(0).xs= 235; states.get(0).ys= 29; states.get(0).xe= 337; states.get(0).ye= 71;
                                states.get(1).xs= 392; states.get(1).ys= 96; states.get(1).xe= 494; states.get(1).ye= 138;
                                states.get(2).xs= 350; states.get(2).ys= 209; states.get(2).xe= 451; states.get(2).ye= 251;
                                states.get(3).xs= 92; states.get(3).ys= 101; states.get(3).xe= 183; states.get(3).ye= 143;
                                states.get(4).xs= 162; states.get(4).ys= 215; states.get(4).xe= 264; states.get(4).ye= 257; break;                          
                        case 6: states.get(0).xs= 235; states.get(0).ys= 29; states.get(0).xe= 337; states.get(0).ye= 71;
                                states.get(1).xs= 392; states.get(1).ys= 96; states.get(1).xe= 494; states.get(1).ye= 138;
                                states.get(2).xs= 432; states.get(2).ys= 218; states.get(2).xe= 533; states.get(2).ye= 260;
                                states.get(3).xs= 82; states.get(3).ys= 101; states.get(3).xe= 183; states.get(3).ye= 143;
                                states.get(4).xs= 257; states.get(4).ys= 290; states.get(4).xe= 359; states.get(4).ye= 332;
                                states.get(5).xs= 75; states.get(5).ys= 216; states.get(5).xe= 176; states.get(5).ye= 258; break;                               
                        case 7: states.get(0).xs= 235; states.get(0).ys= 29; states.get(0).xe= 337; states.get(0).ye= 71;
                                states.get(1).xs= 392; states.get(1).ys= 96; states.get(1).xe= 494; states.get(1).ye= 138;
                                states.get(2).xs= 432; states.get(2).ys= 218; states.get(2).xe= 533; states.get(2).ye= 260;
                                states.get(3).xs= 82; states.get(3).ys= 101; states.get(3).xe= 183; states.get(3).ye= 143;
                                states.get(4).xs= 333; states.get(4).ys= 349; states.get(4).xe= 435; states.get(4).ye= 391;
                                states.get(5).xs= 75; states.get(5).ys= 216; states.get(5).xe= 176; states.get(5).ye= 258;
                                states.get(6).xs= 135; states.get(6).ys= 325; states.get(6).xe= 237; states.get(6).ye= 367; break;    
                        case 8: states.get(0).xs= 235; states.get(0).ys= 29; states.get(0).xe= 337; states.get(0).ye= 71;
                                states.get(1).xs= 392; states.get(1).ys= 96; states.get(1).xe= 494; states.get(1).ye= 138;
                                states.get(2).xs= 480; states.get(2).ys= 201; states.get(2).xe= 581; states.get(2).ye= 243;
                                states.get(3).xs= 82; states.get(3).ys= 101; states.get(3).xe= 183; states.get(3).ye= 143;
                                states.get(4).xs= 474; states.get(4).ys= 348; states.get(4).xe= 576; states.get(4).ye= 390;
                                states.get(5).xs= 75; states.get(5).ys= 216; states.get(5).xe= 176; states.get(5).ye= 258;
                                states.get(6).xs= 116; states.get(6).ys= 378; states.get(6).xe= 218; states.get(6).ye= 420;
                                states.get(7).xs= 307; states.get(7).ys= 396; states.get(7).xe= 408; states.get(7).ye= 438; break;
                        case 9: states.get(0).xs= 235; states.get(0).ys= 29; states.get(0).xe= 337; states.get(0).ye= 71;
                                states.get(1).xs= 392; states.get(1).ys= 96; states.get(1).xe= 494; states.get(1).ye= 138;
                                states.get(2).xs= 480; states.get(2).ys= 201; states.get(2).xe= 581; states.get(2).ye= 243;
                                states.get(3).xs= 82; states.get(3).ys= 101; states.get(3).xe= 183; states.get(3).ye= 143;
                                states.get(4).xs= 474; states.get(4).ys= 348; states.get(4).xe= 576; states.get(4).ye= 390;
                                states.get(5).xs= 75; states.get(5).ys= 216; states.get(5).xe= 176; states.get(5).ye= 258;
                                states.get(6).xs= 67; states.get(6).ys= 360; states.get(6).xe= 169; states.get(6).ye= 402;
                                states.get(7).xs= 363; states.get(7).ys= 424; states.get(7).xe= 464; states.get(7).ye= 466;
                                states.get(8).xs= 153; states.get(8).ys= 430; states.get(8).xe= 255; states.get(8).ye= 472; break;
                        case 10: states.get(0).xs= 235; states.get(0).ys= 29; states.get(0).xe= 337; states.get(0).ye= 71;
                                states.get(1).xs= 392; states.get(1).ys= 96; states.get(1).xe= 494; states.get(1).ye= 138;
                                states.get(2).xs= 480; states.get(2).ys= 201; states.get(2).xe= 581; states.get(2).ye= 243;
                                states.get(3).xs= 82; states.get(3).ys= 101; states.get(3).xe= 183; states.get(3).ye= 143;
                                states.get(4).xs= 474; states.get(4).ys= 348; states.get(4).xe= 576; states.get(4).ye= 390;
                                states.get(5).xs= 75; states.get(5).ys= 216; states.get(5).xe= 176; states.get(5).ye= 258;
                                states.get(6).xs= 68; states.get(6).ys= 321; states.get(6).xe= 170; states.get(6).ye= 363;
                                states.get(7).xs= 393; states.get(7).ys= 463; states.get(7).xe= 494; states.get(7).ye= 505;
                                states.get(8).xs= 94; states.get(8).ys= 458; states.get(8).xe= 196; states.get(8).ye= 500;
                                states.get(9).xs= 233; states.get(9).ys= 510; states.get(9).xe= 335; states.get(9).ye= 552; break;
                       }
                }
	}

	/**
	 * Keeps the start and end names as given; nothing checks that they match a name in states.
	 */
	private class TransData {
		String fromState;
		String toState;
		String label;
                TransPos positions;

		/**
		 * positions starts empty and is filled by setLabelPos during MChartData construction, so
		 * export always sees set values.
		 */
		public TransData(String f, String t, String l)  {
			fromState= f;
			toState= t;
			label= l;
			positions= new TransPos();
		}
                
                private void setLabelPos() {
                    // compareTo returns 0 exactly when the strings are equal, so "S1" to "S1" is a
                    // loop and "S1" to "S2" is not.
                    if(fromState.compareTo(toState) == 0) {
                        positions.transType= "Loop";
                        // Only arrowPos and labelPos reach the file; a loop writes "10222 Top".
                        positions.arrowPos= 10222;
                        positions.labelPos= "Top";
                    } else {
                        positions.transType= "NonLoop";
                        positions.arrowPos= 1;
                        positions.labelPos= "LeftofLn";
                    }
                    
                }
	}
        
        private class StateCoords {
            int x1, x2, y1, y2;
        }
        
        /**
         * Placement for one transition, set as a whole by setLabelPos; transType is kept here but
         * never exported.
         */
        private class TransPos {
            String transType;
            int arrowPos;
            String labelPos;
        }
}
