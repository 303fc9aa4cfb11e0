/*
 * Describes one goal by copies of its posts, a normalized facing and their midpoint, all fixed at
 * construction. Scored is the only method that changes anything: it tests the ball against the
 * line and the mouth and raises the count, so calling it twice for the same ball position counts
 * two goals.
 */
package com.evnolin.minisoccer;

import com.evnolin.game.D2.Vector2D;

//------------------------------------------------------------------------
//
//  Desc:   a goal on a goal line: two posts and the direction facing into
//          the pitch. Counts the balls that go into it.
//
//------------------------------------------------------------------------
public class Goal {

    private final Vector2D m_vLeftPost;
    private final Vector2D m_vRightPost;

    //a unit vector pointing from the goal line into the pitch
    private final Vector2D m_vFacing;

    //the middle of the goal mouth
    private final Vector2D m_vCenter;

    private int m_iNumGoalsScored;

    public Goal(Vector2D left, Vector2D right, Vector2D facing) {
        m_vLeftPost = new Vector2D(left);
        m_vRightPost = new Vector2D(right);
        m_vFacing = new Vector2D(facing).Normalize();
        // For example, posts at (0,80) and (0,120) give a centre of (0,100).
        m_vCenter = Vector2D.div(Vector2D.add(left, right), 2.0);
    }

    //true if y lies between the posts
    public boolean InMouth(double y) {
        // Strict on both sides, so a ball exactly level with a post is outside; the order of the
        // posts does not matter.
        return y > Math.min(m_vLeftPost.y, m_vRightPost.y)
            && y < Math.max(m_vLeftPost.y, m_vRightPost.y);
    }

    //true, and one more goal counted, if the ball's centre has crossed the goal line between
    //the posts
    public boolean Scored(SoccerBall ball) {
        // The sign of the ball's x offset from the centre times the facing's x; for example,
        // facing (1,0), centre x 0 and ball x -2 give -2, so the ball is behind the line. Only x
        // is used, so the goal line is treated as vertical.
        boolean behindLine = (ball.Pos().x - m_vCenter.x) * m_vFacing.x < 0;
        if (behindLine && InMouth(ball.Pos().y)) {
            ++m_iNumGoalsScored;
            return true;
        }
        return false;
    }

    public Vector2D Center() { return m_vCenter; }

    public Vector2D Facing() { return m_vFacing; }

    public Vector2D LeftPost() { return m_vLeftPost; }

    public Vector2D RightPost() { return m_vRightPost; }

    public int NumGoalsScored() { return m_iNumGoalsScored; }
}
