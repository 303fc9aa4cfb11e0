/*
 * Holds x and y as public doubles that any caller may change. Length, LengthSq and Distance only
 * read them, while Normalize changes the vector in place and returns it so calls can be chained.
 */
package com.evnolin.game.D2;

//------------------------------------------------------------------------
//
//  Desc:   2D vector with the few operations the soccer match needs.
//          The statics return new vectors and leave their arguments alone.
//
//------------------------------------------------------------------------
public class Vector2D {

    public double x;
    public double y;

    /**
     * The zero vector.
     */
    public Vector2D() {
    }

    public Vector2D(double a, double b) {
        x = a;
        y = b;
    }

    /**
     * Copies v, so later changes to either vector stay separate.
     */
    public Vector2D(Vector2D v) {
        x = v.x;
        y = v.y;
    }

    //unit vector pointing in direction angle (radians, screen coordinates: y grows downward)
    public static Vector2D FromAngle(double angle) {
        return new Vector2D(Math.cos(angle), Math.sin(angle));
    }

    public double Length() {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Avoids the square root when only comparing distances; for example, (3,4) gives 25.
     */
    public double LengthSq() {
        return x * x + y * y;
    }

    //normalizes this vector in place; the zero vector stays zero
    public Vector2D Normalize() {
        // For example, (3,4) has length 5 and becomes (0.6,0.8).
        double len = Length();
        if (len > 0) {
            x /= len;
            y /= len;
        }
        return this;
    }

    public double Distance(Vector2D v) {
        // The length of v minus this, so the order of the two points does not change the result.
        return sub(v, this).Length();
    }

    public static Vector2D add(Vector2D lhs, Vector2D rhs) {
        return new Vector2D(lhs.x + rhs.x, lhs.y + rhs.y);
    }

    public static Vector2D sub(Vector2D lhs, Vector2D rhs) {
        return new Vector2D(lhs.x - rhs.x, lhs.y - rhs.y);
    }

    public static Vector2D mul(Vector2D lhs, double rhs) {
        return new Vector2D(lhs.x * rhs, lhs.y * rhs);
    }

    //dividing by zero gives the zero vector, so two entities on the same spot are left in place
    //instead of being sent to NaN
    public static Vector2D div(Vector2D lhs, double rhs) {
        if (rhs == 0) {
            return new Vector2D();
        }
        return new Vector2D(lhs.x / rhs, lhs.y / rhs);
    }
}
