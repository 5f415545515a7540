/*
 * Share targets and actions used to tag share results and choose link channels.
 */
package com.bravomex.share;

public enum SharePlatform {
    WFriend, WCircle, QQ, Facebook, WEIBO,
    Report, COPYURL, PicShare, PicSaved, Edit
}
