/*
 * Sends mail through the class's SMTP settings to an in-process GreenMail server on a free port,
 * which stores each delivered message for inspection. The mail helper fills in the host, port,
 * sender and receiver, and each test sets the rest. The tests cover an HTML body with copy lists,
 * attachments and priority; logging in with a user name and password; and the error raised when
 * the host, sender or receiver is missing.
 */
package com.valroza.basecomponent.utility.email;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.mail.AuthenticationFailedException;
import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

class SendMailTest {
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort())
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("user", "secret"));

    SendMail mail(String receiver) {
        SendMail mail = new SendMail();
        mail.Host = "127.0.0.1";
        // Port is a String field, so the dynamic port number is turned into text by concatenation.
        mail.Port = "" + greenMail.getSmtp().getPort();
        mail.Sender = "from@x.example";
        mail.Receiver = receiver;
        return mail;
    }

    @Test
    void sendsHtmlToSeveralReceiversWithCcBccAttachmentAndPriority(@TempDir Path dir) throws Exception {
        // Receivers are separated by semicolons. Blank entries between or after them are skipped,
        // leaving a and b.
        SendMail mail = mail("a@x.example; ;b@x.example;");
        mail.CcList = new ArrayList(List.of("c@x.example"));
        mail.BccList = new ArrayList(List.of("d@x.example"));
        mail.Subject = "Report";
        mail.Body = "<b>Grüße aus Köln – 你好</b>";
        mail.BodyFormat = "html";
        mail.Priority = "high";
        // The second path does not exist, and only note.txt arrives, so a missing attachment is
        // skipped without failing the send.
        mail.Attachments = new ArrayList(List.of(Files.writeString(dir.resolve("note.txt"), "attached").toString(), dir + "/missing"));
        mail.Send();
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(4, received.length); // one copy each for a, b, c and d
        MimeMessage got = received[0];
        assertEquals("a@x.example, b@x.example", got.getHeader("To", ", "));
        assertEquals("c@x.example", got.getHeader("Cc", ", "));
        // The Bcc address receives the mail, but no Bcc header appears in the delivered message.
        assertNull(got.getHeader("Bcc"));
        // High priority sets X-Priority to 1 and the other two headers to HIGH, while low priority
        // gives X-Priority 5.
        assertEquals("Report 1 HIGH HIGH", got.getSubject() + " " + got.getHeader("X-Priority", "") + " "
                + got.getHeader("X-MSMail-Priority", "") + " " + got.getHeader("Importance", ""));
        // The content is multipart: the body part comes first and attachments follow. It stays
        // multipart even when there is no attachment.
        MimeMultipart parts = (MimeMultipart) got.getContent();
        assertEquals(2, parts.getCount());
        assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
        assertEquals(mail.Body, parts.getBodyPart(0).getContent());
        assertEquals("note.txt", parts.getBodyPart(1).getFileName());
        assertEquals("attached", new String(parts.getBodyPart(1).getInputStream().readAllBytes()));
    }

    @Test
    void logsInWithUserNameAndPassword() throws Exception {
        SendMail mail = mail("a@x.example");
        mail.UserName = "user";
        mail.Password = "secret";
        mail.Body = "plain";
        mail.Priority = "low";
        mail.Send();
        MimeMessage got = greenMail.getReceivedMessages()[0];
        assertEquals("5", got.getHeader("X-Priority", ""));
        BodyPart text = ((MimeMultipart) got.getContent()).getBodyPart(0);
        assertTrue(text.isMimeType("text/plain"));
        assertEquals("plain", text.getContent());
        // A wrong password makes the server reject the login, and the failure reaches the caller
        // as AuthenticationFailedException.
        mail.Password = "wrong";
        assertThrows(AuthenticationFailedException.class, mail::Send);
    }

    @Test
    void refusesToSendWithoutHostSenderOrReceiver() {
        // Each pass clears one required field on a fresh mail. The same message is thrown for each
        // of them, and nothing reaches the server.
        for (Consumer<SendMail> blank : List.<Consumer<SendMail>>of(m -> m.Host = null, m -> m.Sender = null, m -> m.Receiver = null)) {
            SendMail mail = mail("a@x.example");
            blank.accept(mail);
            assertEquals("There is no host Server, sender or receiver information!", assertThrows(Exception.class, mail::Send).getMessage());
        }
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
