/*
 * Marker interface with no members that only makes implementers Serializable.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import java.io.Serializable;

public interface LayoutObject extends Serializable {
}
