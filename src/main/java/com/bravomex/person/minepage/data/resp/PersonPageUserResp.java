/*
 * Response for the user card request; the parsed user profile sits in data, beside whatever
 * MGBaseData holds.
 */
package com.bravomex.person.minepage.data.resp;

import com.bellano.model.MGBaseData;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;

public class PersonPageUserResp extends MGBaseData {

    public PersonPageUserModel data;
}
