package com.evnolin.game.Messaging;

//------------------------------------------------------------------------
//
//  Desc:   a message between entities, as State.OnMessage takes it.
//          The match sends none; the states answer every telegram with false.
//
//------------------------------------------------------------------------
public class Telegram {
}
