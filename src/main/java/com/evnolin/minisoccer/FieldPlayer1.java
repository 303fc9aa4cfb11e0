/*
 * A field player driven by its own state machine. The constructor passes the physical settings to
 * PlayerBase, then builds the machine. If a start state is given, it sets that state as the
 * current and previous state, sets the shared GlobalPlayerState1 as the global state and enters
 * the start state. Update hands each call to the machine.
 */
package com.evnolin.minisoccer;

import com.evnolin.game.D2.Vector2D;
import com.evnolin.game.FSM.State;
import com.evnolin.game.FSM.StateMachine;
import com.evnolin.minisoccer.FieldPlayer1States.GlobalPlayerState1;

public class FieldPlayer1 extends PlayerBase {

  //an instance of the state machine class
  private StateMachine<FieldPlayer1> m_pStateMachine;

  //-------------------------------------constructor-------------------------
  public FieldPlayer1(SoccerTeam home_team,
                     int home_region,
                     State<FieldPlayer1> start_state,
                     Vector2D heading,
                     Vector2D velocity,
                     double mass,
                     double max_force,
                     double max_speed,
                     double max_turn_rate,
                      double scale,
                     PlayerBase.player_role role)
  {
    super(home_team, home_region, heading, velocity, mass, max_force, max_speed, scale, role);

    //set up the state machine
    m_pStateMachine = new StateMachine<FieldPlayer1>(this);
    
    // With a null start state, the machine is created but no current, previous or global state is
    // set.
    if (start_state!= null)
    {
      m_pStateMachine.SetCurrentState(start_state);
      m_pStateMachine.SetPreviousState(start_state);
      m_pStateMachine.SetGlobalState(GlobalPlayerState1.Instance());

      // The start state is entered only after the global state is set, so its entry code sees a
      // fully set-up machine.
      m_pStateMachine.CurrentState().Enter(this);
    }
  }

  //----------------------- Destructor--------------------------------------
  protected void finalize() throws Throwable
  {
      super.finalize();
	  m_pStateMachine = null;
  }

  public void Update(){m_pStateMachine.Update();}

  public StateMachine<FieldPlayer1> GetFSM(){return m_pStateMachine;}
  
}
