package com.evnolin.game.Game;

import com.evnolin.game.D2.Vector2D;
import com.evnolin.game.D2.geometry;
import com.evnolin.minisoccer.BaseGameEntity;

import java.util.List;
import java.util.ListIterator;

//-----------------------------------------------------------------------------
//
//  Desc:   These methods are templates and can be applied to 
//          any entity type
//
//-----------------------------------------------------------------------------
public class EntityFunctionTemplates {

     //use to determine if a spot in the world is occupied by any other obstacles
    //given a containter of type 'conT<T>'
    public static <T extends BaseGameEntity,
    conT extends List<? extends BaseGameEntity>>
    boolean Overlapped(T ob,
                      conT conOb) {
    // The default clearance is 40, added to ob's radius only. With ob radius 10, ob is tested as a
    // circle of radius 50.
    return Overlapped(ob, conOb, 40);
}

    //the same as above but with the addition of a clearance distance which is
    //added to the bounding radius of ob
    public static <T extends BaseGameEntity,
    conT extends List<? extends BaseGameEntity>>
    boolean Overlapped(T ob,
                      conT conOb,
                      double MinDistBetweenObstacles) {
   
        // An empty list gives false. ob itself is not skipped, so pass a list that excludes it.
        for (ListIterator<? extends BaseGameEntity> it = conOb.listIterator(); it.hasNext();) {

            BaseGameEntity curOb = it.next();

            //calculate the distance between the positions of the entities
            if (geometry.TwoCirclesOverlapped(ob.Pos(),
                                     ob.BRadius() + MinDistBetweenObstacles,
                                     curOb.Pos(),
                                     curOb.BRadius()))
            {
                // Stops at the first overlap, so list order never changes the result.
                return true;
            }
        }

        return false;
    }

   
    //use to tag all the entities within range of the target
    public static <T extends BaseGameEntity,
    conT extends List<? extends T>>
    void TagNeighbors(T entity,
                     conT others,
                     double radius) {
   
        // Every entity in the list is untagged first, including entity itself, which is never
        // re-tagged.
        for (ListIterator<? extends T> it = others.listIterator(); it.hasNext();) {

            T curOb = it.next();

            //first clear any current tag
            curOb.UnTag();

            // Points from entity to the neighbour; only its squared length is used below.
            Vector2D to = Vector2D.sub(curOb.Pos(), entity.Pos());

            //the bounding radius of the other is taken into account by adding it 
            //to the range
            double range = radius + curOb.BRadius();

            //if entity within range, tag for further consideration. (working in
            //distance-squared space to avoid sqrts)
            if ((curOb != entity) && (to.LengthSq() < range * range)) {
                // Radius 50 and neighbour radius 10 give range 60. The neighbour is tagged only if
                // the squared distance is below 3600. Exactly 60 apart is not tagged.
                curOb.Tag();
            }
        }//next obstacle
    }

    //takes an entity and a list of other entities and checks to see if their
    //bounding circles overlap. For each overlap detected the entity is moved 
    //away from that neighbor by the amount of overlap
    public static <T extends BaseGameEntity,
    conT extends List<? extends BaseGameEntity>>
    void  EnforceNonPenetrationContraint(T entity,
                                       conT others) {
        //iterate through all entities checking for any overlap of bounding radii

        for (ListIterator<? extends BaseGameEntity> it = others.listIterator(); it.hasNext();) {

            BaseGameEntity curEntity = it.next();

            //make sure we don't check against the individual
            if (curEntity == entity) {
                continue;
            }

            //calculate the distance between the positions of the entities
            Vector2D ToEntity = Vector2D.sub(entity.Pos(), curEntity.Pos());

            // Only entity is moved; neighbours in the list are never changed.
            double DistFromEachOther = ToEntity.Length();

            //if this distance is smaller than the sum of their radii then this
            //entity must be moved away in the direction parallel to the
            //ToEntity vector   
            double AmountOfOverLap = curEntity.BRadius() + entity.BRadius() - DistFromEachOther;

            // Radii 10 and 15 at distance 20 give an overlap of 5. entity is pushed 5 along
            // ToEntity, ending 25 apart. Touching circles move by 0. Pushes are applied in list
            // order, so a later push can re-create overlap with an earlier neighbour.
            if (AmountOfOverLap >= 0) {
                //move the entity a distance away equivalent to the amount of overlap.
                entity.SetPos(Vector2D.add(entity.Pos(), Vector2D.mul((Vector2D.div(ToEntity,DistFromEachOther)), AmountOfOverLap)));
            }
        }//next entity

    }
}
