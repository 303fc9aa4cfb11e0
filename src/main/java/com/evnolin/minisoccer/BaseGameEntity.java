/*
 * Gives every pitch object an identity and shared spatial data. IDs come from one static counter
 * behind a class-wide lock, and positions are copied on the way in, so a caller's vector is never
 * stored.
 */
package com.evnolin.minisoccer;

import com.evnolin.game.D2.Vector2D;

//------------------------------------------------------------------------
//
//  Desc:   base class for everything on the pitch: a unique ID, a position,
//          a bounding radius and a tag used by the entity templates
//
//------------------------------------------------------------------------
public abstract class BaseGameEntity {

    //the next ID handed out; every entity gets its own
    private static int m_iNextValidID = 0;

    private final int m_ID;

    private Vector2D m_vPosition;

    private final double m_dBoundingRadius;

    /**
     * A free flag; this class only sets, clears and reads it.
     */
    private boolean m_bTag;

    protected BaseGameEntity(Vector2D pos, double radius) {
        m_ID = NextValidID();
        m_vPosition = new Vector2D(pos);
        m_dBoundingRadius = radius;
    }

    /**
     * Synchronized so that entities built on different threads still get distinct IDs; the first
     * entity gets 0.
     */
    private static synchronized int NextValidID() { return m_iNextValidID++; }

    public int ID() { return m_ID; }

    //callers must not change the returned vector; use SetPos
    public Vector2D Pos() { return m_vPosition; }

    /**
     * Stores a copy, so the caller may reuse new_pos afterwards.
     */
    public void SetPos(Vector2D new_pos) { m_vPosition = new Vector2D(new_pos); }

    public double BRadius() { return m_dBoundingRadius; }

    public boolean IsTagged() { return m_bTag; }

    public void Tag() { m_bTag = true; }

    public void UnTag() { m_bTag = false; }
}
