package de.Dordero.API;

/**
 * Clickable chat for v1_15_R1 servers, which take the same chat components as v1_14_R1.
 */
public class ChatAPI15 extends ChatAPI14 {
}
