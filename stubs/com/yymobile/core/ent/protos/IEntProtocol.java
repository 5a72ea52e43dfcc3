package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.Uint32;

/** Stand-in for the host's protocol message type: a message is told apart by its max and min type. */
public interface IEntProtocol {
    Uint32 getMaxType();

    Uint32 getMinType();
}
