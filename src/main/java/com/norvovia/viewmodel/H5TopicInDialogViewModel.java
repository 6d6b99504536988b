package com.norvovia.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import ck.Nullable2;

import com.vellevik.lib_base.base.BaseViewModel;
import com.norvovia.bean.HistoryTopicBean;

@StabilityInferred(parameters = 0)
public final class H5TopicInDialogViewModel extends BaseViewModel {
    public static final int stability = 8;

    @Nullable2
    public HistoryTopicBean topic;

    @Nullable2
    public String title;

    @Nullable2
    public String url;

    @Nullable2
    public final HistoryTopicBean getTopic() {
        return topic;
    }

    @Nullable2
    public final String getTitle() {
        return title;
    }

    @Nullable2
    public final String getUrl() {
        return url;
    }

    public final void setTopic(@Nullable2 HistoryTopicBean historyTopicBean) {
        topic = historyTopicBean;
    }

    public final void setTitle(@Nullable2 String str) {
        title = str;
    }

    public final void setUrl(@Nullable2 String str) {
        url = str;
    }
}
