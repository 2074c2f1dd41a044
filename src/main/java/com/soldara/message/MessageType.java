/*
 * Constant names match the type field of bridge messages, for example C2N_Login.
 */
package com.soldara.message;

/**
 * Message types between the game (C2N: to native) and native code (N2C: to the game).
 */
public enum MessageType {
    C2N_Login,
    N2C_NetworkChange,
    N2C_Login
}
