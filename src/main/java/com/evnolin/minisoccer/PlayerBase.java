/*
 * Holds what every player shares: a team, a home region on that team's pitch, a heading and a top
 * speed. Movement is kinematic and runs through Run, which sets the position once per frame and
 * keeps the player inside the playing area. RunTo is the bots' way into Run and MoveJ2 the user's.
 * Kicks pass BallWithinKickingRange and then the ball's own Kick, and KickAt adds a random aim and
 * a cooldown counted in pitch frames.
 */
package com.evnolin.minisoccer;

import com.evnolin.game.D2.Vector2D;
import com.evnolin.joysticklibrary.JoyStick;

import java.util.Random;

//------------------------------------------------------------------------
//
//  Desc:   what every player shares: his team, home region, heading and
//          speed, running about the pitch and kicking the ball. Movement is
//          per frame, in pixels.
//
//------------------------------------------------------------------------
public abstract class PlayerBase extends BaseGameEntity {

    public enum player_role { goal_keeper, attacker, defender }

    //a player's bounding radius at scale 1
    public static final double PlayerRadius = 10;

    //how far past touching the ball a field player can still kick it, and a keeper reach it
    public static final double KickingReach = 4;
    public static final double KeeperReach = 12;

    //speed of a kicked ball, in pixels per frame
    public static final double KickPower = 10;

    //frames a bot waits after a kick before he kicks again
    public static final int KickDelay = 30;

    //a player standing this close to his home region's centre is at home
    public static final double AtHomeTolerance = 4;

    //aim spread for the bots' kicks
    private static final Random m_Random = new Random();

    private final SoccerTeam m_pTeam;

    private final int m_iHomeRegion;

    private final player_role m_PlayerRole;

    private Vector2D m_vHeading;

    private final double m_dMaxSpeed;

    //the pitch's frame from which this bot may kick again
    private long m_lNextKickFrame;

    //velocity, mass and max_force are taken for the callers' sake; movement here is kinematic
    public PlayerBase(SoccerTeam home_team,
                      int home_region,
                      Vector2D heading,
                      Vector2D velocity,
                      double mass,
                      double max_force,
                      double max_speed,
                      double scale,
                      player_role role) {
        // The player starts on his home region's centre, so the pitch's regions must already exist
        // when a team builds him; his radius is 10 × scale.
        super(home_team.Pitch().GetRegionCenter(home_region), PlayerRadius * scale);
        m_pTeam = home_team;
        m_iHomeRegion = home_region;
        m_vHeading = new Vector2D(heading).Normalize();
        m_dMaxSpeed = max_speed;
        m_PlayerRole = role;
    }

    public abstract void Update();

    public SoccerTeam Team() { return m_pTeam; }

    public SoccerBall Ball() { return m_pTeam.Pitch().Ball(); }

    public player_role Role() { return m_PlayerRole; }

    public Vector2D Heading() { return m_vHeading; }

    public double MaxSpeed() { return m_dMaxSpeed; }

    public Vector2D HomeCenter() { return m_pTeam.Pitch().GetRegionCenter(m_iHomeRegion); }

    public boolean AtHome() { return Pos().Distance(HomeCenter()) < AtHomeTolerance; }

    /**
     * The team leaves the keeper and the user's man out when it picks its closest player, so for
     * them this is always false.
     */
    public boolean IsClosestTeamMemberToBall() { return m_pTeam.PlayerClosestToBall() == this; }

    public boolean BallWithinKickingRange() {
        // Reach is measured between the two circles' edges: at scale 1 a field player's range is
        // 10 + 5 + 4 = 19 px centre to centre, and a keeper's is 10 + 5 + 12 = 27 px. Squared
        // lengths are compared, so no square root is taken.
        double reach = (m_PlayerRole == player_role.goal_keeper) ? KeeperReach : KickingReach;
        double range = BRadius() + Ball().BRadius() + reach;
        return Vector2D.sub(Ball().Pos(), Pos()).LengthSq() < range * range;
    }

    //puts the player on his home region's centre
    public void PlaceAtHome() {
        SetPos(HomeCenter());
    }

    //kicks the ball in direction angle (radians, 0 toward the red goal) if player can reach it
    public void Kick(PlayerBase player, double angle) {
        // The ball's Kick sets its velocity outright, so whatever speed and direction the ball had
        // are replaced.
        if (player.BallWithinKickingRange()) {
            player.Ball().Kick(Vector2D.FromAngle(angle), KickPower);
        }
    }

    //a bot's kick: toward target, the aim off by up to spread radians either way, and only
    //KickDelay frames after his last one
    public void KickAt(Vector2D target, double spread) {
        long frame = m_pTeam.Pitch().Frame();
        // m_lNextKickFrame starts at 0, so a bot's first kick is never held back, and a kick tried
        // out of range does not start the delay.
        if (!BallWithinKickingRange() || frame < m_lNextKickFrame) {
            return;
        }
        m_lNextKickFrame = frame + KickDelay;
        Vector2D to = Vector2D.sub(target, Ball().Pos());
        // The aim runs from the ball, not the player, toward target, and nextDouble lies in [0,
        // 1), so the offset lies in [-spread, spread). With a target straight to the ball's right
        // and spread 0.2, the angle falls between -0.2 and just under 0.2.
        double angle = Math.atan2(to.y, to.x) + spread * (2 * m_Random.nextDouble() - 1);
        Kick(this, angle);
    }

    //the user's man: runs in direction angle at power/100 of his top speed; power 0 stands him
    public void MoveJ2(PlayerBase player, JoyStick stick, double angle, double power) {
        // Power outside 0–100 is clamped. For example, power 50 on the user's man, whose top speed
        // is 3.0, runs him 1.5 px this frame.
        double p = Math.max(0, Math.min(100, power));
        player.Run(Vector2D.FromAngle(angle), player.MaxSpeed() * p / 100);
    }

    //runs toward target at up to speed, stopping on it
    public void RunTo(Vector2D target, double speed) {
        Vector2D to = Vector2D.sub(target, Pos());
        double dist = to.Length();
        // Capping the step at the distance lands him on target rather than past it: 1 px away at
        // speed 2.4, he moves just 1 px.
        Run(Vector2D.div(to, dist), Math.min(speed, dist));
    }

    //one frame's run: speed pixels along the unit vector dir, facing that way, kept on the pitch
    protected void Run(Vector2D dir, double speed) {
        // The heading changes only on a real move, so a standing player keeps his last facing.
        if (speed > 0) {
            m_vHeading = new Vector2D(dir);
        }
        SoccerPitch pitch = m_pTeam.Pitch();
        Vector2D p = Vector2D.add(Pos(), Vector2D.mul(dir, speed));
        double r = BRadius();
        // The centre is clamped one radius inside each line, so the whole circle stays on the
        // area; unlike the ball, players never enter a goal mouth.
        p.x = Math.max(pitch.Left() + r, Math.min(pitch.Right() - r, p.x));
        p.y = Math.max(pitch.Top() + r, Math.min(pitch.Bottom() - r, p.y));
        SetPos(p);
    }
}
