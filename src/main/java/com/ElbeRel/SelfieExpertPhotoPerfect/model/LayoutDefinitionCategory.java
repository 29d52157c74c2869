/*
 * Groups layout definitions under a label that is either text or a drawable resource id.
 * setCatName shows whichever form is set. Each branch clears the other form's output, so a
 * TextView that showed one form earlier shows only the current one.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategory implements Serializable {
    public String catName;
    public int catRes;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    public LayoutDefinitionCategory(String catName_, ArrayList<LayoutDefinition> layoutDefnArray) {
        catName = catName_;
        layoutDefinitions = layoutDefnArray;
    }
    /**
     * catName stays null here, so setCatName shows the drawable.
     */
    public LayoutDefinitionCategory(int catRes_, ArrayList<LayoutDefinition> layoutDefnArray) {
        catRes = catRes_;
        layoutDefinitions = layoutDefnArray;
    }
    /**
     * A null catName with catRes 0 leaves the view with empty text and no drawable.
     */
    public void setCatName(TextView text_view){
        if(catName != null){
            text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            text_view.setText(catName);
        }else{
            text_view.setText("");
            text_view.setCompoundDrawablesWithIntrinsicBounds(catRes, 0, 0, 0);
        }
    }
}
