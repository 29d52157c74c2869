/*
 * Wraps one list of LayoutDefinitionCategoryNew in a Serializable object, storing the given
 * reference.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import java.io.Serializable;
import java.util.ArrayList;

public class  LayoutDefMainnew implements Serializable
{
    public ArrayList< LayoutDefinitionCategoryNew > categories;

    public  LayoutDefMainnew ( final ArrayList< LayoutDefinitionCategoryNew > categoryArray )
    {
        categories = categoryArray;
    }
}
