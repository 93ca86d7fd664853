/*
 * Stand-in for the outside SMS gateway and mail server (not part of this project). It sends
 * nothing: it writes each message, with its way and receiver, to the log.
 */
package com.kcloud.ms.message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MessageSender {

    private static final Logger LOG = LoggerFactory.getLogger(MessageSender.class);

    /**
     * @param way      phone (SMS) or email
     * @param receiver phone number or mail address
     * @param text     message text
     */
    public void send(String way, String receiver, String text) {
        LOG.info("{} to {}: {}", way, receiver, text);
    }
}
