/*
 * Holds one chat message as four plain fields (type, sender name, text, time), written through
 * setters and read back through getters. Nothing is checked, so any int type and any null string
 * are kept exactly as given, and the time stays text with no parsing.
 */
package com.jalralor.showcase.chat;

/**
 * One chat message: chatType 1 is the user's own, 0 the other person's.
 */
public class ChatArray {

    private int chatType;
    private String chatName;
    private String chatMessage;
    private String chatTime;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }
}
