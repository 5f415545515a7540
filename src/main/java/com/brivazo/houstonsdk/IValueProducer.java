package com.brivazo.houstonsdk;

/**
 * Takes the value of a key out of its group's data.
 */
interface IValueProducer<I, O> {
    O product(HoustonKey key, I groupData);
}
