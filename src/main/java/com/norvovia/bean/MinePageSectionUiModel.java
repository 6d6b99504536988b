package com.norvovia.bean;

import androidx.compose.runtime.Immutable;

import ck.l;

@Immutable
public interface MinePageSectionUiModel {
    @l
    String getId();
}
