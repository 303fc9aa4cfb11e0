/*
 * Owns one match and runs it frame by frame. The constructor builds the playing area, the region
 * grid, the goals, the ball and the teams in an order each step relies on, and keeps one list of
 * all players for collisions. Update moves the ball and restarts play after a goal; otherwise it
 * updates both teams in alternating order and pushes overlapping players apart. Render draws the
 * markings, goals, players and ball back to front.
 */
package com.evnolin.minisoccer;

import com.evnolin.framework.implementation.AndroidGraphics;
import com.evnolin.game.D2.Vector2D;
import com.evnolin.game.Game.EntityFunctionTemplates;

import java.util.ArrayList;
import java.util.List;

//------------------------------------------------------------------------
//
//  Desc:   the match: a playing area inside a margin, the blue goal at the
//          left end and the red at the right, a grid of regions, the ball and
//          two teams. Update runs one frame; Render draws it.
//
//------------------------------------------------------------------------
public class SoccerPitch {

    //space between the screen's edge and the playing area, in pixels
    public static final int Margin = 20;

    public static final double GoalWidth = 120;
    public static final int GoalDepth = 15;

    public static final double BallRadius = 5;

    //the grid of regions: columns left to right, rows top to bottom; region index is
    //column * NumRegionsV + row
    public static final int NumRegionsH = 6;
    public static final int NumRegionsV = 3;

    //home regions by player index (0 the keeper); red's mirror blue's through the centre
    public static final int[] BlueHomeRegions = {1, 3, 5, 6, 8};
    /**
     * Red's index is 17 minus blue's, because col·3 + row mirrors to (5 − col)·3 + (2 − row) = 17
     * − index. So 1 pairs with 16, and 8 with 9.
     */
    public static final int[] RedHomeRegions = {16, 14, 12, 11, 9};

    public static final int BlueColor = 0xFF1E5AD2;
    public static final int RedColor = 0xFFD22828;

    private static final int GrassColor = 0xFF2E7D32;
    private static final int StripeColor = 0xFF388E3C;
    private static final int LineColor = 0xFFFFFFFF;
    private static final int NetColor = 0xFFB0BEC5;
    private static final int UserMarkColor = 0xFFFFEB3B;

    private final int m_iCxClient;
    private final int m_iCyClient;

    //the playing area's edges
    private final double m_dLeft, m_dTop, m_dRight, m_dBottom;

    //the centre of each region
    private final List<Vector2D> m_Regions = new ArrayList<Vector2D>();

    private final SoccerBall m_pBall;

    private final Goal m_pRedGoal;
    private final Goal m_pBlueGoal;

    private final SoccerTeam m_pRedTeam;
    private final SoccerTeam m_pBlueTeam;

    //both teams' players, for keeping them apart
    private final List<PlayerBase> m_AllPlayers = new ArrayList<PlayerBase>();

    //counts frames, so the teams take turns updating first
    private long m_lFrame;

    public SoccerPitch(int cxClient, int cyClient) {
        m_iCxClient = cxClient;
        m_iCyClient = cyClient;
        m_dLeft = Margin;
        m_dTop = Margin;
        m_dRight = cxClient - Margin;
        m_dBottom = cyClient - Margin;

        // On an 800×480 screen the area runs from 20 to 780 across and 20 to 460 down, so each
        // region is about 126.7 × 146.7 px. Region 1 (column 0, row 1), the blue keeper's, is
        // centred near (83.3, 240).
        double w = (m_dRight - m_dLeft) / NumRegionsH;
        double h = (m_dBottom - m_dTop) / NumRegionsV;
        for (int col = 0; col < NumRegionsH; ++col) {
            for (int row = 0; row < NumRegionsV; ++row) {
                m_Regions.add(new Vector2D(m_dLeft + w * (col + 0.5), m_dTop + h * (row + 0.5)));
            }
        }

        // cyClient / 2 equals the area's vertical centre because the top and bottom margins match;
        // at 480 px the posts sit at y 180 and 300. Each goal's facing vector points into the
        // field.
        double cy = cyClient / 2.0;
        m_pBlueGoal = new Goal(new Vector2D(m_dLeft, cy - GoalWidth / 2),
                new Vector2D(m_dLeft, cy + GoalWidth / 2), new Vector2D(1, 0));
        m_pRedGoal = new Goal(new Vector2D(m_dRight, cy - GoalWidth / 2),
                new Vector2D(m_dRight, cy + GoalWidth / 2), new Vector2D(-1, 0));

        // The regions and the ball must exist before the teams, because building a player reads
        // his home region through the team's pitch.
        m_pBall = new SoccerBall(Center(), BallRadius, this);

        m_pRedTeam = new SoccerTeam(m_pRedGoal, m_pBlueGoal, this, RedColor, RedHomeRegions, false);
        m_pBlueTeam = new SoccerTeam(m_pBlueGoal, m_pRedGoal, this, BlueColor, BlueHomeRegions, true);

        // This list can only be filled after both teams exist, since each team creates its players
        // in its constructor.
        m_AllPlayers.addAll(m_pRedTeam.getM_Players());
        m_AllPlayers.addAll(m_pBlueTeam.getM_Players());
    }

    public int cxClient() { return m_iCxClient; }

    public long Frame() { return m_lFrame; }

    public double Left() { return m_dLeft; }

    public double Top() { return m_dTop; }

    public double Right() { return m_dRight; }

    public double Bottom() { return m_dBottom; }

    public Vector2D Center() { return new Vector2D((m_dLeft + m_dRight) / 2, (m_dTop + m_dBottom) / 2); }

    public Vector2D GetRegionCenter(int index) { return m_Regions.get(index); }

    public SoccerBall Ball() { return m_pBall; }

    public SoccerTeam getM_pRedTeam() { return m_pRedTeam; }

    public SoccerTeam getM_pBlueTeam() { return m_pBlueTeam; }

    public Goal getM_pRedGoal() { return m_pRedGoal; }

    public Goal getM_pBlueGoal() { return m_pBlueGoal; }

    //one frame of the match
    public void Update() {
        // The ball moves first, so a goal is seen on the same frame the ball crosses in.
        m_pBall.Update();

        //a goal restarts play: the ball at rest on the centre spot, everybody at home
        if (m_pRedGoal.Scored(m_pBall) || m_pBlueGoal.Scored(m_pBall)) {
            m_pBall.PlaceAtPosition(Center());
            m_pRedTeam.ReturnAllPlayersToHome();
            m_pBlueTeam.ReturnAllPlayersToHome();
            // Returning here skips both teams and leaves the frame count unchanged.
            return;
        }

        //on a frame where both teams kick, the later kick wins, so the teams take turns
        if (m_lFrame++ % 2 == 0) {
            // m_lFrame++ is a post-increment, so frame 0 updates red first, frame 1 blue first,
            // and so on. The bots' kick cooldown reads the same counter.
            m_pRedTeam.Update();
            m_pBlueTeam.Update();
        } else {
            m_pBlueTeam.Update();
            m_pRedTeam.Update();
        }

        // This runs after both teams have moved, so players are separated from their final
        // positions for the frame, across both teams.
        for (PlayerBase player : m_AllPlayers) {
            EntityFunctionTemplates.EnforceNonPenetrationContraint(player, m_AllPlayers);
        }
    }

    public void Render(AndroidGraphics g) {
        int left = (int) m_dLeft, top = (int) m_dTop, right = (int) m_dRight, bottom = (int) m_dBottom;

        //grass, striped by region column
        g.drawRect(0, 0, m_iCxClient, m_iCyClient, GrassColor);
        // The whole screen, margin included, is filled first; then columns 0, 2 and 4 get the
        // stripe colour.
        double w = (m_dRight - m_dLeft) / NumRegionsH;
        for (int col = 0; col < NumRegionsH; col += 2) {
            g.drawRect((int) (m_dLeft + col * w), top, (int) w, bottom - top, StripeColor);
        }

        //touchlines, goal lines, halfway line and centre circle
        g.drawLine(left, top, right, top, LineColor);
        g.drawLine(left, bottom, right, bottom, LineColor);
        g.drawLine(left, top, left, bottom, LineColor);
        g.drawLine(right, top, right, bottom, LineColor);
        Vector2D c = Center();
        g.drawLine((int) c.x, top, (int) c.x, bottom, LineColor);
        g.drawCircle((int) c.x, (int) c.y, 50, LineColor, false);
        g.drawCircle((int) c.x, (int) c.y, 2, LineColor, true);

        // Goals, then players, then the ball are drawn over the markings, so the ball is never
        // hidden under a player.
        RenderGoal(g, m_pBlueGoal);
        RenderGoal(g, m_pRedGoal);

        RenderTeam(g, m_pRedTeam);
        RenderTeam(g, m_pBlueTeam);

        //the ball
        Vector2D b = m_pBall.Pos();
        g.drawCircle((int) b.x, (int) b.y, (int) BallRadius, LineColor, true);
        g.drawCircle((int) b.x, (int) b.y, (int) BallRadius, 0xFF000000, false);
    }

    //the net behind the goal line and the two posts
    private void RenderGoal(AndroidGraphics g, Goal goal) {
        // The net lies GoalDepth px outside the goal line. The blue goal faces +x, so its net is
        // shifted back to span x 5–20 with a 20 px margin, while the red net starts at its line
        // and runs outward.
        int top = (int) Math.min(goal.LeftPost().y, goal.RightPost().y);
        int x = (int) goal.Center().x;
        if (goal.Facing().x > 0) {
            x -= GoalDepth;
        }
        g.drawRect(x, top, GoalDepth, (int) GoalWidth, NetColor);
        g.drawCircle((int) goal.LeftPost().x, (int) goal.LeftPost().y, 3, LineColor, true);
        g.drawCircle((int) goal.RightPost().x, (int) goal.RightPost().y, 3, LineColor, true);
    }

    //each player in his team's colour, a line for his heading, the user's man ringed
    private void RenderTeam(AndroidGraphics g, SoccerTeam team) {
        for (PlayerBase player : team.getM_Players()) {
            int x = (int) player.Pos().x, y = (int) player.Pos().y, r = (int) player.BRadius();
            g.drawCircle(x, y, r, team.Color(), true);
            // The heading is a unit vector, so this line runs from the centre to the circle's
            // edge.
            g.drawLine(x, y, (int) (x + player.Heading().x * r), (int) (y + player.Heading().y * r), LineColor);
            if (player == team.ControlledPlayer()) {
                g.drawCircle(x, y, r + 3, UserMarkColor, false);
            }
        }
    }
}
