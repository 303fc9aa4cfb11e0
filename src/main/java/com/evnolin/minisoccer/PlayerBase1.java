package com.evnolin.minisoccer;

import com.evnolin.game.D2.Vector2D;

//------------------------------------------------------------------------
//
//  Desc:   the base FieldPlayer1 builds on; the shared player code is in
//          PlayerBase.
//
//------------------------------------------------------------------------
public abstract class PlayerBase1 extends PlayerBase {

    public PlayerBase1(SoccerTeam home_team,
                       int home_region,
                       Vector2D heading,
                       Vector2D velocity,
                       double mass,
                       double max_force,
                       double max_speed,
                       double scale,
                       PlayerBase.player_role role) {
        super(home_team, home_region, heading, velocity, mass, max_force, max_speed, scale, role);
    }
}
