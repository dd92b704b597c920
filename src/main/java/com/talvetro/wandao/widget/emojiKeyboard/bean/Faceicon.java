package com.talvetro.wandao.widget.emojiKeyboard.bean;

/** A sticker of the emoji panel; the forum's panel offers none. */
public class Faceicon {
}
