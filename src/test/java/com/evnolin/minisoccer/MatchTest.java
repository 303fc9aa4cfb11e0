/*
 * Plain JUnit tests of the match model on a fresh 800x480 SoccerPitch built in setUp. They cover
 * bots playing, goal counting and the restart, rebounds off the lines, kick range and angle, stick
 * movement through MoveJ2, the EntityManager registry and the EntityFunctionTemplates helpers.
 * EntityManager is a singleton, so the entity test resets it before and after use.
 */
package com.evnolin.minisoccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evnolin.game.D2.Vector2D;
import com.evnolin.game.Game.EntityFunctionTemplates;
import com.evnolin.game.Game.EntityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The match model on an 800x480 pitch: plain JUnit, nothing here touches Android. */
public class MatchTest {

    /**
     * Tolerance for positions that should come out exact.
     */
    private static final double EPS = 1e-9;

    private SoccerPitch pitch;
    private SoccerBall ball;
    private PlayerBase user;

    @Before
    public void setUp() {
        pitch = new SoccerPitch(800, 480);
        ball = pitch.Ball();
        // Index 4 of the blue team is the stick-controlled man.
        user = pitch.getM_pBlueTeam().getM_Players().get(4);
    }

    /**
     * Compares both components within EPS, because Vector2D values come from floating-point sums.
     */
    private void assertAt(Vector2D expected, Vector2D actual) {
        assertEquals(expected.x, actual.x, EPS);
        assertEquals(expected.y, actual.y, EPS);
    }

    @Test
    public void botMatchScoresGoalsBothWays() {
        Goal red = pitch.getM_pRedGoal(), blue = pitch.getM_pBlueGoal();
        // up to fifteen minutes at 60 fps; both sides normally score within the first five
        for (int f = 0; f < 54000 && (red.NumGoalsScored() == 0 || blue.NumGoalsScored() == 0); f++) {
            pitch.Update();
        }
        assertTrue(red.NumGoalsScored() > 0);
        assertTrue(blue.NumGoalsScored() > 0);
    }

    @Test
    public void goalIsCountedOnceAndPlayRestarts() {
        // One step to the right takes the user off his home spot, so the reset after the goal is
        // really checked for him.
        user.MoveJ2(user, null, 0, 100);
        // y 240 is the middle of a 480-high pitch, inside the goal mouth.
        ball.PlaceAtPosition(new Vector2D(pitch.Right() - 2, 240));
        ball.Kick(new Vector2D(1, 0), 5);

        pitch.Update();

        assertEquals(1, pitch.getM_pRedGoal().NumGoalsScored());
        assertEquals(0, pitch.getM_pBlueGoal().NumGoalsScored());
        assertAt(pitch.Center(), ball.Pos());
        // After a goal the ball sits still at the centre spot.
        assertEquals(0, ball.Velocity().Length(), EPS);
        List<PlayerBase> all = new ArrayList<PlayerBase>(pitch.getM_pRedTeam().getM_Players());
        all.addAll(pitch.getM_pBlueTeam().getM_Players());
        for (PlayerBase p : all) {
            assertAt(p.HomeCenter(), p.Pos());
        }

        pitch.Update();
        // A second frame with the ball back at the centre must not count the goal again.
        assertEquals(1, pitch.getM_pRedGoal().NumGoalsScored());
    }

    @Test
    public void ballReboundsOffGoalLineBesideTheMouthAndOffTouchline() {
        // Twenty units below the top is beside the mouth, so the ball must rebound off the goal
        // line and not score.
        ball.PlaceAtPosition(new Vector2D(pitch.Right() - 3, pitch.Top() + 20));
        ball.Kick(new Vector2D(1, 0), 5);
        pitch.Update();
        assertTrue(ball.Velocity().x < 0);
        // The rebound also puts the ball back inside the line by its radius.
        assertTrue(ball.Pos().x <= pitch.Right() - ball.BRadius());

        ball.PlaceAtPosition(new Vector2D(400, pitch.Bottom() - 3));
        ball.Kick(new Vector2D(0, 1), 5);
        pitch.Update();
        assertTrue(ball.Velocity().y < 0);
        assertTrue(ball.Pos().y <= pitch.Bottom() - ball.BRadius());
        // Neither rebound may count as a goal.
        assertEquals(0, pitch.getM_pRedGoal().NumGoalsScored() + pitch.getM_pBlueGoal().NumGoalsScored());
    }

    @Test
    public void kickMovesBallOnlyWithinRangeAndAlongTheAngle() {
        ball.PlaceAtPosition(Vector2D.add(user.Pos(), new Vector2D(100, 0)));
        // A ball 100 units away is out of reach, so the kick leaves it still.
        user.Kick(user, 0);
        assertEquals(0, ball.Velocity().Length(), EPS);

        // At the sum of both radii the ball just touches the man and can be kicked.
        ball.PlaceAtPosition(Vector2D.add(user.Pos(), new Vector2D(user.BRadius() + ball.BRadius(), 0)));
        user.Kick(user, Math.PI / 2);
        // At angle pi/2 the cosine is about 6e-17, so x comes out within EPS of 0 while y is
        // positive.
        assertEquals(0, ball.Velocity().x, EPS);
        assertTrue(ball.Velocity().y > 0);
    }

    @Test
    public void moveJ2RunsUserManAlongStickAndPowerZeroLeavesHimStanding() {
        Vector2D start = new Vector2D(user.Pos());
        user.MoveJ2(user, null, 0, 100);
        // Angle 0 with power 100 moves exactly MaxSpeed along x.
        assertAt(new Vector2D(start.x + user.MaxSpeed(), start.y), user.Pos());

        user.MoveJ2(user, null, Math.PI / 2, 50);
        // Angle pi/2 with power 50 adds MaxSpeed/2 along y, so power works as a percentage of
        // MaxSpeed.
        assertAt(new Vector2D(start.x + user.MaxSpeed(), start.y + user.MaxSpeed() / 2), user.Pos());

        Vector2D here = new Vector2D(user.Pos());
        // Power 0 leaves him standing whatever the angle.
        user.MoveJ2(user, null, 1.0, 0);
        assertAt(here, user.Pos());
    }

    // GetEntityFromID asserts on unknown IDs; with assertions off it returns null
    private static BaseGameEntity find(int id) {
        try {
            return EntityManager.Instance().GetEntityFromID(id);
        } catch (AssertionError e) {
            return null;
        }
    }

    @Test
    public void entityManagerRegistersFindsRemovesAndResets() {
        EntityManager em = EntityManager.Instance();
        // Other tests may have left entities in the singleton, so it is cleared first.
        em.Reset();
        em.RegisterEntity(ball);
        em.RegisterEntity(user);
        assertSame(ball, find(ball.ID()));
        assertSame(user, find(user.ID()));

        em.RemoveEntity(ball);
        // A removed entity is no longer found, while the others stay.
        assertNull(find(ball.ID()));
        assertSame(user, find(user.ID()));

        em.Reset();
        assertNull(find(user.ID()));
    }

    @Test
    public void entityTemplatesDetectOverlapTagNeighboursAndSeparatePlayers() {
        List<PlayerBase> blue = pitch.getM_pBlueTeam().getM_Players();
        PlayerBase a = blue.get(1), b = blue.get(2), c = blue.get(3);
        // a and b stand 15 apart, c far away, and the ball 12 below a.
        a.SetPos(new Vector2D(100, 100));
        b.SetPos(new Vector2D(115, 100));
        c.SetPos(new Vector2D(300, 300));
        ball.PlaceAtPosition(new Vector2D(100, 112));

        assertTrue(EntityFunctionTemplates.Overlapped(a, Collections.singletonList(b), 0));
        assertTrue(EntityFunctionTemplates.Overlapped(ball, Collections.singletonList(a), 0));
        assertFalse(EntityFunctionTemplates.Overlapped(a, Collections.singletonList(c)));

        a.Tag();
        // a was tagged beforehand and ends untagged, so the call clears old tags and never tags
        // the entity itself; b at 15 is within 30 and c is not.
        EntityFunctionTemplates.TagNeighbors(a, Arrays.asList(a, b, c), 30);
        assertFalse(a.IsTagged());
        assertTrue(b.IsTagged());
        assertFalse(c.IsTagged());

        // radii 10 + 10 at 15 apart: a is pushed 5 away from b, b stays
        EntityFunctionTemplates.EnforceNonPenetrationContraint(a, Arrays.asList(a, b, c));
        assertAt(new Vector2D(95, 100), a.Pos());
        assertAt(new Vector2D(115, 100), b.Pos());
        // on the same spot there is no way to part: a stays
        c.SetPos(new Vector2D(95, 100));
        EntityFunctionTemplates.EnforceNonPenetrationContraint(a, Arrays.asList(a, c));
        assertAt(new Vector2D(95, 100), a.Pos());
    }
}
