/*
 * Groups LayoutDefinitionNew items under a label that is either a text name or a drawable resource
 * id. setCatName shows the text when catName is set, and otherwise the catRes drawable on the
 * left. Each branch resets the other's output on the same TextView.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategoryNew implements Serializable
{
    public String catName;
    public int catRes;
    public ArrayList< LayoutDefinitionNew > layoutDefinitions;

    public LayoutDefinitionCategoryNew ( final String catName, final ArrayList< LayoutDefinitionNew > layoutDefnArray )
    {
        this.catName = catName;
        layoutDefinitions = layoutDefnArray;
    }

    /**
     * catName stays null here, so setCatName chooses the drawable.
     */
    public LayoutDefinitionCategoryNew ( final int catRes, final ArrayList< LayoutDefinitionNew > layoutDefinitions )
    {
        this.catRes = catRes;
        this.layoutDefinitions = layoutDefinitions;
    }

    /**
     * With neither form set (null name, catRes 0), the view ends with empty text and no drawable.
     */
    public void setCatName ( TextView text_view )
    {
        if ( catName != null )
        {
            text_view.setCompoundDrawablesWithIntrinsicBounds ( 0, 0, 0, 0 );
            text_view.setText ( catName );
        }
        else
        {
            text_view.setText ( "" );
            text_view.setCompoundDrawablesWithIntrinsicBounds ( catRes, 0, 0, 0 );
        }
    }
}
