/*
 * Moves the ball one frame at a time. Friction scales the velocity, the velocity moves the
 * position, and a position past a line is clamped back, with that velocity component turned
 * inward. Kick and PlaceAtPosition replace the velocity outright, and the pitch checks for goals
 * after each Update.
 */
package com.evnolin.minisoccer;

import com.evnolin.game.D2.Vector2D;

//------------------------------------------------------------------------
//
//  Desc:   the ball: moves by its velocity each frame, slows by friction and
//          rebounds off the touchlines and off the goal lines beside the goals
//
//------------------------------------------------------------------------
public class SoccerBall extends BaseGameEntity {

    //speed kept from one frame to the next
    public static final double Friction = 0.985;

    //below this speed (pixels per frame) the ball stops
    public static final double MinSpeed = 0.05;

    private Vector2D m_vVelocity = new Vector2D();

    private final SoccerPitch m_pPitch;

    public SoccerBall(Vector2D pos, double radius, SoccerPitch pitch) {
        super(pos, radius);
        m_pPitch = pitch;
    }

    public Vector2D Velocity() { return m_vVelocity; }

    //sends the ball off in direction at speed force (pixels per frame)
    public void Kick(Vector2D direction, double force) {
        m_vVelocity = Vector2D.mul(new Vector2D(direction).Normalize(), force);
    }

    //puts the ball at pos, at rest
    public void PlaceAtPosition(Vector2D pos) {
        SetPos(pos);
        m_vVelocity = new Vector2D();
    }

    public void Update() {
        // Friction acts before the move, so a kick at 10 px per frame moves 9.85 px on its first
        // frame. It falls below MinSpeed and halts after about 351 frames, having travelled
        // roughly 650 px.
        m_vVelocity = Vector2D.mul(m_vVelocity, Friction);
        if (m_vVelocity.LengthSq() < MinSpeed * MinSpeed) {
            m_vVelocity = new Vector2D();
        }

        Vector2D p = Vector2D.add(Pos(), m_vVelocity);
        double r = BRadius();

        //touchlines
        if (p.y < m_pPitch.Top() + r) {
            p.y = m_pPitch.Top() + r;
            // Math.abs, rather than negation, points the velocity away from the line, so a ball
            // already clamped cannot be flipped back out on the next frame.
            m_vVelocity.y = Math.abs(m_vVelocity.y);
        } else if (p.y > m_pPitch.Bottom() - r) {
            p.y = m_pPitch.Bottom() - r;
            m_vVelocity.y = -Math.abs(m_vVelocity.y);
        }

        //goal lines, except between the posts where the ball may go in
        if (p.x < m_pPitch.Left() + r && !m_pPitch.getM_pBlueGoal().InMouth(p.y)) {
            // This rebound happens only outside the mouth. Between the posts the ball may pass
            // beyond Left or Right, and SoccerPitch.Update then asks both goals whether it was
            // scored.
            p.x = m_pPitch.Left() + r;
            m_vVelocity.x = Math.abs(m_vVelocity.x);
        } else if (p.x > m_pPitch.Right() - r && !m_pPitch.getM_pRedGoal().InMouth(p.y)) {
            p.x = m_pPitch.Right() - r;
            m_vVelocity.x = -Math.abs(m_vVelocity.x);
        }

        SetPos(p);
    }
}
