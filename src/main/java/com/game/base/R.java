package com.game.base;

public final class R {

    private R() {
    }
}
