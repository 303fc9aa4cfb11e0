package com.evnolin.game.FSM;

import com.evnolin.game.Messaging.Telegram;

///////////////////////////////////////////////////////////////////////////////
// Abstract base class to define an interface for a state
///////////////////////////////////////////////////////////////////////////////
public abstract class State<entity_type> {

    //this will execute when the state is entered
    public abstract void Enter(entity_type en);
    
    /**
     * Abstract, so every subclass must implement Enter1 alongside Enter, even if unused.
     */
    public abstract void Enter1(entity_type en);

     //this is the state's normal update function
    public abstract void Execute(entity_type en);
    
    /**
     * Execute1 must likewise be implemented by every subclass.
     */
    public abstract void Execute1(entity_type en);

 

    //this will execute when the state is exited. 
    public abstract void Exit(entity_type en);
    
    /**
     * Exit1 must likewise be implemented by every subclass.
     */
    public abstract void Exit1(entity_type en);

    //this executes if the agent receives a message from the 
    //message dispatcher
    public abstract boolean OnMessage(entity_type en, final Telegram msg);


	/**
	 * Only delegates to the superclass; no state-specific cleanup happens here.
	 */
	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

}
