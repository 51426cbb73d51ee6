/*
 * Mirrors the nesting of the weather answer as five nested classes, each holding one field with a
 * getter. The temperature is reached by chaining
 * getQuery().getResults().getChannel().getItem().getCondition().getTemp().
 */
package com.zalvavex.iptv.models.yahoo;

/**
 * The weather answer: query.results.channel.item.condition holds the current temperature.
 */
public class Query {
    private Content query;

    public Query() {
    }

    /**
     * Any level may be null when the answer lacked it, so each step of the chain needs a null
     * check.
     */
    public Content getQuery() {
        return query;
    }

    public static class Content {
        private Results results;

        public Content() {
        }

        public Results getResults() {
            return results;
        }
    }

    public static class Results {
        private Channel channel;

        public Results() {
        }

        public Channel getChannel() {
            return channel;
        }
    }

    /**
     * A separate class from the live TV Channel model; it only leads on to the item.
     */
    public static class Channel {
        private Item item;

        public Channel() {
        }

        public Item getItem() {
            return item;
        }
    }

    public static class Item {
        private Condition condition;

        public Item() {
        }

        public Condition getCondition() {
            return condition;
        }
    }

    public static class Condition {
        /**
         * Kept as the received text. Callers parse it if they need a number.
         */
        private String temp;

        public Condition() {
        }

        public String getTemp() {
            return temp;
        }
    }
}
