/*
 * Builds and runs one side of five players from a table of home regions, choosing each player's
 * role, start state and top speed by his index. Each Update first picks the field bot nearest the
 * ball, which the players' own updates then consult, and only then updates every player in index
 * order. ReturnAllPlayersToHome is the restart after a goal.
 */
package com.evnolin.minisoccer;

import com.evnolin.game.D2.Vector2D;
import com.evnolin.game.FSM.State;

import java.util.ArrayList;
import java.util.List;

//------------------------------------------------------------------------
//
//  Desc:   five players of one colour: index 0 the keeper, 1 to 4 field
//          players. On the user's team player 4 is the user's man, moved by
//          the sticks and by no state.
//
//------------------------------------------------------------------------
public class SoccerTeam {

    public static final int UserPlayerIndex = 4;

    //player settings: mass, max force and turn rate only fill the constructor's slots
    public static final double PlayerMass = 3.0;
    public static final double PlayerMaxForce = 1.0;
    public static final double PlayerMaxTurnRate = 0.4;
    public static final double PlayerScale = 1.0;

    //top speeds in pixels per frame
    public static final double PlayerMaxSpeed = 2.4;
    public static final double KeeperMaxSpeed = 2.2;
    public static final double UserMaxSpeed = 3.0;

    private final SoccerPitch m_pPitch;

    private final Goal m_pHomeGoal;

    private final Goal m_pOpponentsGoal;

    //ARGB colour the players are drawn in
    private final int m_iColor;

    private final List<PlayerBase> m_Players = new ArrayList<PlayerBase>();

    //the user's man, or null on a team of bots
    private final PlayerBase m_pControlledPlayer;

    //the field bot nearest the ball, worked out each update
    private PlayerBase m_pPlayerClosestToBall;

    public SoccerTeam(Goal home_goal, Goal opponents_goal, SoccerPitch pitch,
                      int color, int[] home_regions, boolean user_controlled) {
        m_pHomeGoal = home_goal;
        m_pOpponentsGoal = opponents_goal;
        m_pPitch = pitch;
        m_iColor = color;

        //everybody starts facing the goal they attack
        Vector2D heading = new Vector2D(opponents_goal.Center().x - home_goal.Center().x, 0).Normalize();

        // Only x differs between the goal centres, so the shared heading is exactly (1, 0) for the
        // side defending the left goal and (−1, 0) for the other.
        for (int i = 0; i < home_regions.length; ++i) {
            boolean user = user_controlled && i == UserPlayerIndex;
            // Index 0 is the keeper, 1–2 are defenders and 3–4 attackers; the keeper is a
            // FieldPlayer1 too, set apart only by role, state and speed.
            PlayerBase.player_role role = (i == 0) ? PlayerBase.player_role.goal_keeper
                    : (i <= 2) ? PlayerBase.player_role.defender : PlayerBase.player_role.attacker;
            // A null start state leaves the user's man to MoveJ2; on a bot team, index 4 starts in
            // Wait1 like the others.
            State<FieldPlayer1> start = (i == 0) ? FieldPlayer1States.TendGoal1.Instance()
                    : user ? null : FieldPlayer1States.Wait1.Instance();
            double speed = (i == 0) ? KeeperMaxSpeed : user ? UserMaxSpeed : PlayerMaxSpeed;

            m_Players.add(new FieldPlayer1(this, home_regions[i], start, heading, new Vector2D(),
                    PlayerMass, PlayerMaxForce, speed, PlayerMaxTurnRate, PlayerScale, role));
        }
        // A user team needs at least five home regions, or this get throws
        // IndexOutOfBoundsException.
        m_pControlledPlayer = user_controlled ? m_Players.get(UserPlayerIndex) : null;
    }

    public SoccerPitch Pitch() { return m_pPitch; }

    public List<PlayerBase> getM_Players() { return m_Players; }

    public int Color() { return m_iColor; }

    public Goal HomeGoal() { return m_pHomeGoal; }

    public Goal OpponentsGoal() { return m_pOpponentsGoal; }

    public PlayerBase ControlledPlayer() { return m_pControlledPlayer; }

    public PlayerBase PlayerClosestToBall() { return m_pPlayerClosestToBall; }

    public void Update() {
        // The closest player is chosen before anyone moves, so every player in this update sees
        // the same chaser, measured from where the ball ended its move this frame.
        CalculateClosestPlayerToBall();
        for (PlayerBase player : m_Players) {
            player.Update();
        }
    }

    //puts every player on his home region's centre
    public void ReturnAllPlayersToHome() {
        for (PlayerBase player : m_Players) {
            player.PlaceAtHome();
        }
    }

    //the keeper and the user's man are left out: only field bots chase
    private void CalculateClosestPlayerToBall() {
        double closestSoFar = Double.MAX_VALUE;
        m_pPlayerClosestToBall = null;
        for (PlayerBase player : m_Players) {
            if (player.Role() == PlayerBase.player_role.goal_keeper || player == m_pControlledPlayer) {
                continue;
            }
            double dist = Vector2D.sub(player.Pos(), m_pPitch.Ball().Pos()).LengthSq();
            // The test is strictly less-than, so on a tie the lower index keeps the role; with no
            // eligible player the result stays null.
            if (dist < closestSoFar) {
                closestSoFar = dist;
                m_pPlayerClosestToBall = player;
            }
        }
    }
}
