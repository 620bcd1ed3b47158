package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A key layout of one game: each key by its name, and the screen the layout was made on.
 */
public class MapJianWei extends BaseBean {

    private String templateName;
    private String description;
    private String screen_width;
    private String screen_height;
    /**
     * Insertion-ordered, so keys come back in the order they were added, copies included. Never
     * null, because the setter turns null into an empty map.
     */
    private Map<String, KeyValue> keyTemplate = new LinkedHashMap<>();

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(String screen_height) {
        this.screen_height = screen_height;
    }

    public Map<String, KeyValue> getKeyTemplate() {
        return keyTemplate;
    }

    public void setKeyTemplate(Map<String, KeyValue> keyTemplate) {
        // Null becomes an empty map, so getKeyTemplate never returns null.
        this.keyTemplate = keyTemplate == null ? new LinkedHashMap<String, KeyValue>() : keyTemplate;
    }

    /**
     * Takes another layout's keys and screen into this one, which keeps its own name.
     */
    public void copyToDefaultMapJianWei(MapJianWei source) {
        this.screen_width = source.screen_width;
        this.screen_height = source.screen_height;
        // Cloned so that editing either layout later leaves the other alone. templateName and
        // description stay this layout's own.
        this.keyTemplate = source.clone().keyTemplate;
    }

    /**
     * A copy whose keys are copies too, so that editing it leaves this layout as it is.
     */
    @Override
    public MapJianWei clone() {
        // The new instance brings its own empty map, filled below in the same order.
        MapJianWei copy = new MapJianWei();
        copy.templateName = templateName;
        copy.description = description;
        copy.screen_width = screen_width;
        copy.screen_height = screen_height;
        for (Map.Entry<String, KeyValue> entry : keyTemplate.entrySet()) {
            // Each key is cloned, so the values must be non-null.
            copy.keyTemplate.put(entry.getKey(), entry.getValue().clone());
        }
        return copy;
    }
}
