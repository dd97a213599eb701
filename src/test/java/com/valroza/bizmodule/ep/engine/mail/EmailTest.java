/*
 * Sends mail through Email and MailProfileManager to an in-process GreenMail SMTP server and
 * counts the copies delivered. GreenMail stores one message per recipient, so each count is the
 * number of To, Cc and Bcc addresses together.
 */
package com.valroza.bizmodule.ep.engine.mail;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.valroza.basecomponent.typelib.xml.XmlDocument;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class EmailTest {
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort());

    String port() {
        return "" + greenMail.getSmtp().getPort();
    }

    @Test
    void sendsWithCcAndBccOnTheGivenPort() throws Exception {
        // Cc is split on semicolons and the trailing semicolon adds no address, so one To, two Cc
        // and one Bcc give four messages.
        new Email("127.0.0.1").Send("from@x.example", "to@x.example", "c1@x.example;c2@x.example;", "b@x.example",
                port(), null, null, "Hello", "Body");
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(4, received.length);
        // Both Cc addresses appear in the Cc header of the delivered copy.
        assertEquals("c1@x.example, c2@x.example", received[0].getHeader("Cc", ", "));
        assertEquals("Hello", received[0].getSubject());
    }

    @Test
    void aReusedEmailSendsNoEarlierCcOrBccWhenTheyAreNull() throws Exception {
        Email email = new Email("127.0.0.1");
        email.Send("f@x.example", "t@x.example", "c@x.example", "b@x.example", port(), null, null, "1", "a");
        // Null Cc and Bcc on the second call must not reuse the first call's values, or six
        // messages would arrive.
        email.Send("f@x.example", "t@x.example", null, null, port(), null, null, "2", "b");
        assertEquals(4, greenMail.getReceivedMessages().length); // t, c, b, then t alone
    }

    @Test
    void shorterOverloadsSendToTheDefaultPort() throws Exception {
        // Without a port they go to SMTP's port 25 (the tests run as root, so it can be bound).
        GreenMail smtp25 = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp25.start();
        try {
            Email email = new Email("127.0.0.1");
            // The four-argument form sends one message and the five-argument form adds a Cc,
            // giving three in total.
            email.Send("f@x.example", "t@x.example", "Hi", "Body");
            email.Send("f@x.example", "t@x.example", "c@x.example", "Hi", "Body");
            assertEquals(3, smtp25.getReceivedMessages().length);
        } finally {
            smtp25.stop();
        }
    }

    @Test
    void sendsTheFilledTemplateWithTheDefaultProfile() throws Exception {
        XmlDocument config = new XmlDocument();
        // The first profile is inactive. The second counts as the default despite its lowercase
        // status and type, its padded port is trimmed, and its blank Bcc adds no recipient.
        config.LoadXml("<Config><AutoMail><MailServer status='I' type='DEFAULT'><Host>0.0.0.0</Host></MailServer>"
                + "<MailServer status='a' type='default'><Host>127.0.0.1</Host><Port> " + port() + " </Port>"
                + "<From>from@x.example</From><Cc>cc@x.example</Cc><Bcc> </Bcc></MailServer></AutoMail>"
                + "<Template status='A'><TemplateName>Welcome</TemplateName><TemplateTo>team@x.example</TemplateTo>"
                + "<TemplateSubject>Hi</TemplateSubject><TemplateContent>Dear $name$, order $id$</TemplateContent></Template></Config>");
        MailProfileManager profiles = new MailProfileManager();
        profiles.MailProfileConfig = config;
        TemplateManager templates = new TemplateManager();
        templates.TemplateConfig = config;
        // Template lookup ignores surrounding spaces and case.
        TemplateEntity welcome = templates.GetTemplate(" welcome ");
        // Each inner list pairs a placeholder with its value; the Integer 7 is written out as its
        // text.
        templates.FillTemplate(welcome, new ArrayList(List.of(new ArrayList(List.of("$name$", "Ann")), new ArrayList(List.of("$id$", 7)))));
        // The extra address is placed before the template's To, and the profile's Cc adds a third
        // recipient.
        assertTrue(profiles.SendMail(profiles.GetDefaultServer(), welcome, "boss@x.example"));
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(3, received.length);
        assertEquals("boss@x.example, team@x.example", received[0].getHeader("To", ", "));
        assertEquals("from@x.example", received[0].getFrom()[0].toString());
        assertEquals("Hi", received[0].getSubject());
        // The message is sent as multipart, with the filled text as its first body part.
        assertEquals("Dear Ann, order 7", ((MimeMultipart) received[0].getContent()).getBodyPart(0).getContent());
    }
}
