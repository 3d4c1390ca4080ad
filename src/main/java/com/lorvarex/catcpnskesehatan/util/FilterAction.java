/*
 * Two callbacks: one filters by an integer mode, one replaces the entry list being filtered.
 */
package com.lorvarex.catcpnskesehatan.util;

import com.lorvarex.catcpnskesehatan.entity.ContentEntity;

import java.util.ArrayList;

public interface FilterAction {
    void doFilter(int modeFilter);

    void setCurrentListContent(ArrayList<ContentEntity> currentListContent);
}
