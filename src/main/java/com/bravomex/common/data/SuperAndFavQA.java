/*
 * Plain entry with topic, image, title, id and time. The JSON layer keys it by topicId, whatever
 * flag is passed, rather than by id.
 */
package com.bravomex.common.data;

import com.bravomex.common.manualparsegson.IJsonClass;

/**
 * 超级问答
 */
public class SuperAndFavQA implements IJsonClass {
    public String topicId;

    public String image;

    public String title;

    public String id;

    public String time;

    @Override
    public String getJsonClassId(int flag) {
        return topicId;
    }
}
