/*
 * Tests MailProfileManager and TemplateManager against in-memory XML. Profiles come only from
 * active MailServer elements, and the default is the one whose type is DEFAULT in any case.
 * Updates are written back to the same elements. Templates are found by trimmed, case-insensitive
 * name among active entries, and filling applies each placeholder pair in list order.
 */
package com.valroza.bizmodule.ep.engine.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.valroza.basecomponent.typelib.xml.XmlDocument;

class MailManagersTest {

    /**
     * The shared tail that closes each MailServer element. Cc and Bcc are empty and read as null,
     * and the padded Port reads as 25.
     */
    private static final String SERVER = "<SenderName>s</SenderName><From>f</From><Cc/><Bcc/><Port> 25 </Port>"
            + "<AuthenticateUserName/><AuthenticatePassword/></MailServer>";

    private static MailProfileManager manager() throws Exception {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml("<Config><AutoMail><MailServer status='A' type='OTHER'><Host>h0</Host>" + SERVER
                + "<MailServer status='I' type='DEFAULT'><Host>off</Host>" + SERVER
                + "<MailServer status='a' type='default'><Host>h1</Host>" + SERVER + "</AutoMail></Config>");
        MailProfileManager m = new MailProfileManager();
        m.MailProfileConfig = doc.DocumentElement();
        return m;
    }

    @Test
    void readsAndUpdatesMailProfiles() throws Exception {
        MailProfileManager m = manager();
        // The inactive DEFAULT profile is skipped, so the default is the third server, h1.
        MailProfile def = m.GetDefaultServer();
        assertEquals("h1 25 f", def.Host + " " + def.Port + " " + def.From);
        assertNull(def.Cc);

        MailProfile[] all = m.GetMailProfiles();
        // Only the two active profiles are returned, in document order.
        assertEquals(2, all.length);
        assertEquals("h0", all[0].Host);
        assertEquals("h1", all[1].Host);

        def.Host = "smtp";
        def.Cc = "boss@x";
        // UpdateDefaultServer writes into the same element that GetMailProfiles returns as its
        // second entry.
        assertTrue(m.UpdateDefaultServer(def));
        assertEquals("boss@x", m.GetDefaultServer().Cc);
        assertEquals("smtp", m.GetMailProfiles()[1].Host);

        all[0].Host = "first";
        // Updating with one profile changes only the first element and leaves the default as it
        // was; an empty array returns false.
        assertTrue(m.UpdateMailProfiles(new MailProfile[] { all[0] }));
        assertEquals("first", m.GetMailProfiles()[0].Host);
        assertEquals("smtp", m.GetDefaultServer().Host);
        assertFalse(m.UpdateMailProfiles(new MailProfile[0]));
        // With no config set, there is no default server.
        assertNull(new MailProfileManager().GetDefaultServer());
    }

    @Test
    void findsAndFillsTemplates() throws Exception {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml("<Templates><Template status='I'><TemplateName>Welcome</TemplateName></Template>"
                + "<Template status='A'><TemplateName> Welcome </TemplateName><TemplateTo>a@x</TemplateTo>"
                + "<TemplateSubject>Hi</TemplateSubject><TemplateContent>Dear $name$, $name$ see $x$</TemplateContent></Template></Templates>");
        TemplateManager t = new TemplateManager();
        t.TemplateConfig = doc.DocumentElement();
        // The inactive Welcome comes first and is skipped; the active one is returned with its
        // name trimmed.
        TemplateEntity entity = t.GetTemplate(" welcome");
        assertEquals("Welcome a@x Hi", entity.Name + " " + entity.To + " " + entity.Subject);
        assertNull(t.GetTemplate("other"));

        ArrayList args = new ArrayList();
        args.add(new ArrayList(Arrays.asList("$name$", "Ann")));
        // Pairs are applied one at a time in order. $name$ is replaced before $x$ inserts
        // "$name$", so that inserted text stays as it is.
        args.add(new ArrayList(Arrays.asList("$x$", "$name$")));
        t.FillTemplate(entity, args);
        assertEquals("Dear Ann, Ann see $name$", entity.Content);
    }
}
