/*
 * Holds a topic bean, a title and a url as nullable public fields, each starting as null, with
 * plain getters and setters and no checks or derived values.
 */
package com.norvovia.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Nullable;

import com.vellevik.lib_base.base.BaseViewModel;
import com.norvovia.bean.HistoryTopicBean;

@StabilityInferred(parameters = 0)
public final class H5TopicInDialogViewModel extends BaseViewModel {
    public static final int stability = 8;

    /**
     * The fields are public, so a direct write and a setter call have the same effect.
     */
    @Nullable
    public HistoryTopicBean topic;

    @Nullable
    public String title;

    @Nullable
    public String url;

    @Nullable
    public final HistoryTopicBean getTopic() {
        return topic;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    @Nullable
    public final String getUrl() {
        return url;
    }

    public final void setTopic(@Nullable HistoryTopicBean historyTopicBean) {
        topic = historyTopicBean;
    }

    public final void setTitle(@Nullable String str) {
        title = str;
    }

    public final void setUrl(@Nullable String str) {
        url = str;
    }
}
