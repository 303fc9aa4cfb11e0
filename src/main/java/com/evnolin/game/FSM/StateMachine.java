/*
 * Holds three state references for one owner and passes that owner to every state call. The
 * setters install states without side effects, ChangeState runs Exit and then Enter, and Update
 * runs the global state first, so a change that the global state makes takes effect in the same
 * update.
 */
package com.evnolin.game.FSM;

//------------------------------------------------------------------------
//
//  Desc:   a finite state machine for an agent: a current state, the
//          previous one and a global state that runs before it every update.
//          Any of them may be null; a null state is simply skipped.
//
//------------------------------------------------------------------------
public class StateMachine<entity_type> {

    //the agent that owns this instance
    private final entity_type m_pOwner;

    /**
     * Its Execute runs each update, after the global state's.
     */
    private State<entity_type> m_pCurrentState;

    //a record of the last state the agent was in
    private State<entity_type> m_pPreviousState;

    //this state logic is called every time the FSM is updated
    private State<entity_type> m_pGlobalState;

    public StateMachine(entity_type owner) {
        m_pOwner = owner;
    }

    //these set the states without calling Enter or Exit
    public void SetCurrentState(State<entity_type> s) { m_pCurrentState = s; }

    public void SetPreviousState(State<entity_type> s) { m_pPreviousState = s; }

    public void SetGlobalState(State<entity_type> s) { m_pGlobalState = s; }

    public State<entity_type> CurrentState() { return m_pCurrentState; }

    //the global state's Execute, then the current state's
    public void Update() {
        if (m_pGlobalState != null) m_pGlobalState.Execute(m_pOwner);
        if (m_pCurrentState != null) m_pCurrentState.Execute(m_pOwner);
    }

    //exits the current state, keeps it as the previous one and enters pNewState
    public void ChangeState(State<entity_type> pNewState) {
        if (pNewState == null) {
            throw new IllegalArgumentException("<StateMachine::ChangeState>: trying to change to a null state");
        }
        // Recorded before Exit, so a null current state also becomes the previous one.
        m_pPreviousState = m_pCurrentState;
        if (m_pCurrentState != null) m_pCurrentState.Exit(m_pOwner);
        m_pCurrentState = pNewState;
        // Current is reassigned before Enter, so if Enter itself calls ChangeState, that later
        // state is the one left in place.
        m_pCurrentState.Enter(m_pOwner);
    }
}
