/*
 * Bot behaviour as singleton State objects driven by each bot's StateMachine. The global state
 * runs first every update and pulls the non-keeper nearest the ball into ChaseBall1. A chaser that
 * is no longer nearest goes to ReturnToHomeRegion1, which switches to Wait1 on arrival, and Wait1
 * sends the bot back if it leaves home. TendGoal1 never changes state. The states keep no fields,
 * so one instance serves every bot, and all per-bot data lives on the FieldPlayer1 passed in.
 */
package com.evnolin.minisoccer;

import com.evnolin.game.D2.Vector2D;
import com.evnolin.game.FSM.State;
import com.evnolin.game.Messaging.Telegram;

//------------------------------------------------------------------------
//
//  Desc:   the bots' states. A team's field bot nearest the ball chases and
//          kicks it at the other goal; the rest go home and wait; the keeper
//          tends his goal. All are singletons.
//
//------------------------------------------------------------------------
public class FieldPlayer1States {

    //aim spread of a field bot's shot, and of a keeper's clearance, in radians either way
    public static final double ShotSpread = 0.4;
    public static final double ClearanceSpread = 0.6;

    //how far in front of the goal line, toward the ball, the keeper stands
    public static final double TendDistance = 22;

    //the parts of State the bots leave empty; states override Execute only
    private static abstract class PlayerState1 extends State<FieldPlayer1> {
        /**
         * Empty bodies mean that entering or leaving a state has no side effects, so a transition
         * only changes whose Execute runs.
         */
        public void Enter(FieldPlayer1 player) {}
        public void Enter1(FieldPlayer1 player) {}
        public void Execute1(FieldPlayer1 player) {}
        public void Exit(FieldPlayer1 player) {}
        public void Exit1(FieldPlayer1 player) {}
        public boolean OnMessage(FieldPlayer1 player, final Telegram msg) { return false; }
    }

    //--------------------------------------------------------------------
    //  runs before every state: sends the field bot nearest the ball after it
    //--------------------------------------------------------------------
    public static class GlobalPlayerState1 extends PlayerState1 {
        /**
         * Created once when the class loads; the private constructor allows no other instance, so
         * states can be compared by identity, as GlobalPlayerState1 does with ChaseBall1.
         */
        private static final GlobalPlayerState1 m_pInstance = new GlobalPlayerState1();

        private GlobalPlayerState1() {}

        public static GlobalPlayerState1 Instance() { return m_pInstance; }

        public void Execute(FieldPlayer1 player) {
            // Skips the keeper and a bot that is already chasing; otherwise every update would
            // record ChaseBall1 as its own previous state.
            if (player.Role() != PlayerBase.player_role.goal_keeper
                    && player.IsClosestTeamMemberToBall()
                    && player.GetFSM().CurrentState() != ChaseBall1.Instance()) {
                player.GetFSM().ChangeState(ChaseBall1.Instance());
            }
        }
    }

    //--------------------------------------------------------------------
    //  runs at the ball and, within range, shoots at the middle of the other goal
    //--------------------------------------------------------------------
    public static class ChaseBall1 extends PlayerState1 {
        private static final ChaseBall1 m_pInstance = new ChaseBall1();

        private ChaseBall1() {}

        public static ChaseBall1 Instance() { return m_pInstance; }

        public void Execute(FieldPlayer1 player) {
            // Runs after the global state in the same update; the return keeps a bot that has just
            // lost the ball from kicking and running one more time.
            if (!player.IsClosestTeamMemberToBall()) {
                player.GetFSM().ChangeState(ReturnToHomeRegion1.Instance());
                return;
            }
            // A kick is tried every update, before the move, toward the other goal's centre.
            player.KickAt(player.Team().OpponentsGoal().Center(), ShotSpread);
            player.RunTo(player.Ball().Pos(), player.MaxSpeed());
        }
    }

    //--------------------------------------------------------------------
    //  runs back to the home region, then waits
    //--------------------------------------------------------------------
    public static class ReturnToHomeRegion1 extends PlayerState1 {
        private static final ReturnToHomeRegion1 m_pInstance = new ReturnToHomeRegion1();

        private ReturnToHomeRegion1() {}

        public static ReturnToHomeRegion1 Instance() { return m_pInstance; }

        public void Execute(FieldPlayer1 player) {
            // Moves first and then tests arrival, so the bot takes a step even in the update in
            // which it arrives.
            player.RunTo(player.HomeCenter(), player.MaxSpeed());
            if (player.AtHome()) {
                player.GetFSM().ChangeState(Wait1.Instance());
            }
        }
    }

    //--------------------------------------------------------------------
    //  stands at home; goes back there if pushed away
    //--------------------------------------------------------------------
    public static class Wait1 extends PlayerState1 {
        private static final Wait1 m_pInstance = new Wait1();

        private Wait1() {}

        public static Wait1 Instance() { return m_pInstance; }

        public void Execute(FieldPlayer1 player) {
            // Wait never moves the bot itself; only the global state can send a waiting bot to the
            // ball.
            if (!player.AtHome()) {
                player.GetFSM().ChangeState(ReturnToHomeRegion1.Instance());
            }
        }
    }

    //--------------------------------------------------------------------
    //  the keeper: stays just off his goal line between the ball and the
    //  middle of the goal, and clears the ball upfield when he can reach it
    //--------------------------------------------------------------------
    public static class TendGoal1 extends PlayerState1 {
        private static final TendGoal1 m_pInstance = new TendGoal1();

        private TendGoal1() {}

        public static TendGoal1 Instance() { return m_pInstance; }

        public void Execute(FieldPlayer1 keeper) {
            // A clearance is tried every update, with a wider spread than a field bot's shot.
            keeper.KickAt(keeper.Team().OpponentsGoal().Center(), ClearanceSpread);
            Vector2D goal = keeper.Team().HomeGoal().Center();
            // If the ball sits exactly on the goal centre, Normalize leaves this zero and the
            // keeper's target becomes the centre itself.
            Vector2D toBall = Vector2D.sub(keeper.Ball().Pos(), goal).Normalize();
            // For example, a goal at (0,100) and a ball at (30,140) give toBall (0.6,0.8) and a
            // target of (13.2,117.6).
            keeper.RunTo(Vector2D.add(goal, Vector2D.mul(toBall, TendDistance)), keeper.MaxSpeed());
        }
    }
}
