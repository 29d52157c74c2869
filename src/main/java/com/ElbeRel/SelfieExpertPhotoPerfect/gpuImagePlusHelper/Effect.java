package com.ElbeRel.SelfieExpertPhotoPerfect.gpuImagePlusHelper;

import java.util.Locale;

/**
 * One filter or adjustment. A filter's config is a fixed rule string and its value is the
 * intensity, 0 to 1. An adjustment's config is a format that carries its current value, so
 * "@adjust brightness %f" at 0.5 gives "@adjust brightness 0.500000".
 */
public class Effect {
    public String name;
    public int preRes;
    public float value;
    public float defaultValue;
    public float min;
    public float max;
    public boolean isFilter;
    public int applyFilterIndex;
    private String config;

    /**
     * A filter at full intensity. An empty config means no filter.
     */
    public Effect(String name, int preRes, String config, int applyFilterIndex) {
        this(name, preRes, config, 0f, 1f, 1f);
        this.isFilter = true;
        this.applyFilterIndex = applyFilterIndex;
    }

    public Effect(String name, int preRes, String config, float min, float max, float defaultValue) {
        this.name = name;
        this.preRes = preRes;
        this.config = config;
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getConfig() {
        return isFilter ? config : String.format(Locale.US, config, value);
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void reset() {
        value = defaultValue;
    }
}
