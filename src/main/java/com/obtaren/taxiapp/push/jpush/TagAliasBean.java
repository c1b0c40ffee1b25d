/*
 * Carries an alias or a tag set to TagAliasOperatorHelper; isAliasAction marks alias operations,
 * and toString lists all three fields.
 */
package com.obtaren.taxiapp.push.jpush;

import java.util.Set;

public class TagAliasBean {
    public String alias;
    public boolean isAliasAction;
    /**
     * Stays null unless set; the receiver fills in only alias and isAliasAction.
     */
    public Set<String> tags;

    @Override
    public String toString() {
        return "TagAliasBean{" +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }

}
