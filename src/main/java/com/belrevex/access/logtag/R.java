package com.belrevex.access.logtag;

import com.belrevex.qsmy.aligames.R_belrevex;

public final class R {
    private R() {
    }

    public static final class xml extends R_belrevex.xml {
    }
}
