package com.belrevex.qsmy.aligames;

/**
 * The non-final resource classes that the modules' R classes extend. The ids themselves are in the
 * R class that aapt makes for this package.
 */
public class R_belrevex {

    public static class anim {
    }

    public static class attr {
    }

    public static class bool {
    }

    public static class color {
    }

    public static class dimen {
    }

    public static class drawable {
    }

    public static class id {
    }

    public static class integer {
    }

    public static class layout {
    }

    public static class string {
    }

    public static class style {
    }

    public static class styleable {
    }

    public static class xml {
    }
}
