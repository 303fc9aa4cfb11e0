/*
 * Circle overlap test that compares squared distances to avoid a square root.
 */
package com.evnolin.game.D2;

//------------------------------------------------------------------------
//
//  Desc:   geometry tests used by the entity templates
//
//------------------------------------------------------------------------
public class geometry {

    //true if the two circles overlap; circles that only touch do not
    public static boolean TwoCirclesOverlapped(Vector2D c1, double r1,
                                               Vector2D c2, double r2) {
        double sum = r1 + r2;
        // For example, centres 5 apart with radii 2 and 3 give 25 < 25, which is false, so circles
        // that only touch do not count.
        return Vector2D.sub(c1, c2).LengthSq() < sum * sum;
    }
}
