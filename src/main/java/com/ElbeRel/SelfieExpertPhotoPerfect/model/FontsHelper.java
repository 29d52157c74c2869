/*
 * Collects font file paths, each made by joining the shared "fonts/" prefix to a file name, and
 * gathers all twelve into one list in a fixed order.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import java.util.ArrayList;

public interface FontsHelper
{
    /**
     * Every path below begins with this prefix, so changing it moves all of them together.
     */
    String FONTS_PREFIX = "fonts/";
    String ABEL_REGULAR = FONTS_PREFIX + "Abel-Regular.ttf";
    String COMIC_SANS = FONTS_PREFIX + "ComicSansMS3.ttf";
    String CONSTANTIA = FONTS_PREFIX + "Constantia Bold Italic.ttf";
    String COOPER_HEWITT = FONTS_PREFIX + "CooperHewitt-Book.otf";
    String DANCING_SCRIPT = FONTS_PREFIX + "DancingScript-Regular.ttf";
    String MONOTYPE_CORSIVA = FONTS_PREFIX + "Monotype Corsiva.ttf";
    String GREAT_VIBES = FONTS_PREFIX + "GreatVibes-Regular.ttf";
    String BEBAS_NEUE_REGULAR = FONTS_PREFIX + "BebasNeue Regular.otf";
    String LOBSTER = FONTS_PREFIX + "Lobster_1.3.otf";
    String LUCIAN_SCHOENSCHRIFT = FONTS_PREFIX + "Lucian Schoenschrift CAT.ttf";
    String POETSEN_ONE = FONTS_PREFIX + "PoetsenOne-Regular.otf";
    String COURGETTE = FONTS_PREFIX + "Courgette-Regular.ttf";

    /**
     * The double braces create an anonymous ArrayList subclass whose initializer adds the paths in
     * the order shown. As an interface field the reference is implicitly public, static and final,
     * but its contents can still be changed through add or remove.
     */
    ArrayList< String > fonts = new ArrayList< String >()
    {{
        add ( ABEL_REGULAR );
        add ( COMIC_SANS );
        add ( CONSTANTIA );
        add ( COOPER_HEWITT );
        add ( DANCING_SCRIPT );
        add ( MONOTYPE_CORSIVA );
        add ( GREAT_VIBES );
        add ( BEBAS_NEUE_REGULAR );
        add ( LOBSTER );
        add ( LUCIAN_SCHOENSCHRIFT );
        add ( POETSEN_ONE );
        add ( COURGETTE );
    }};
}
