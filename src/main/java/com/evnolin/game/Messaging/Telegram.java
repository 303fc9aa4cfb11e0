package com.evnolin.game.Messaging;

//------------------------------------------------------------------------
//
//  Desc:   a message between entities, as State.OnMessage takes it.
//          The match sends none; the states answer every telegram with false.
//
//------------------------------------------------------------------------
public class Telegram {

    //the entity that sent this telegram
    public final int Sender;

    //the entity that is to receive it
    public final int Receiver;

    //the message itself
    public final int Msg;

    public Telegram(int sender, int receiver, int msg) {
        Sender = sender;
        Receiver = receiver;
        Msg = msg;
    }
}
