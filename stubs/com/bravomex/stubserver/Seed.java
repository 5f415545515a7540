// Stands in for the app's backend: the small seed that the server stand-in loads at start, holding only what no
// app screen can create (question categories shown as channels, parent tags, check-in tasks).
package com.bravomex.stubserver;

final class Seed {
    static final String JSON = "{"
            + "\"categories\":[{\"id\":\"1\",\"name\":\"Pregnancy\"},{\"id\":\"2\",\"name\":\"Newborn\"},"
            + "{\"id\":\"3\",\"name\":\"Toddler\"},{\"id\":\"4\",\"name\":\"Family life\"}],"
            + "\"parentTags\":[\"Health\",\"Food\",\"Education\"],"
            + "\"missions\":[{\"title\":\"Read with your child\",\"description\":\"Read a book together every day\"},"
            + "{\"title\":\"Outdoor time\",\"description\":\"Spend an hour outside every day\"}]"
            + "}";

    private Seed() {
    }
}
