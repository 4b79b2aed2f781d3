/*
 * Drives the reader screens. startApp shows a welcome form, Enter opens the list of sections, OK
 * opens the chosen section, and About, Back and Exit move between these screens. Every screen
 * names this object as its owner, so all commands come back through onCommand, which picks the
 * next screen. xxInit must run before any screen is built, since it creates the commands and the
 * GameApp that shows them. showSection relies on sectionList having been built by showSections
 * first.
 */
package com.Melvator;

import javax.microedition.lcdui.Choice;

import unnamed.Command;
import unnamed.FreedomOfInformationMidlet;
import unnamed.GameApp;
import unnamed.ChoiceList;
import unnamed.InfoForm;
import unnamed.InputListener;
import unnamed.ParagraphItem;
import unnamed.ScreenOwner;

public class FOIA000
    extends FreedomOfInformationMidlet
    implements ScreenOwner
{
   private Command okCommand;
    private Command aboutCommand;
    private Command backFromSection;
    private Command backFromAbout;
    private Command enterCommand;
    private Command exitCommand;
    private GameApp screens;
    private ChoiceList sectionList;
    /**
     * The section number shown in the title; it is not always the list index plus one (see
     * showSection).
     */
    private int currentSection;

    // ------------------------------------------------------------------------
    // init
    // ------------------------------------------------------------------------
    
    protected FOIA000()
    {
    }
    
    public void xxInit()
    {
        super.xxInit();
        this.okCommand = new Command("OK", Command.OK, 0);
        this.aboutCommand = new Command("About", Command.HELP, 0);
        this.backFromSection = new Command("Back", Command.BACK, 0);
        this.backFromAbout = new Command("Back", Command.BACK, 0);
        this.enterCommand = new Command("Enter", Command.OK, 0);
        this.exitCommand = new Command("Exit", Command.EXIT, 0);
        this.screens = GameApp.getInstance(this);

    	}

    // ------------------------------------------------------------------------
    // Lifecycle implementation
    // ------------------------------------------------------------------------

    public void startApp()
    {
        InfoForm welcome = new InfoForm("Freedom of Info. Act 2011");
        welcome.append("A Bill\n" +
        		"\n" +

        		"For\n"+
        		"\n"+
        		"An Act to make public records and information more freely available, provide for public access to public records and information, protect public records and information to the extent consistent with the public interest and the protection of personal privacy, protect serving public officers from adverse consequences or disclosing certain kinds of official information without authorization and establish procedures for the achievement of those purposes and; for related matters.");

        welcome.addCommand(enterCommand);
        welcome.addCommand(exitCommand);
        welcome.setScreenOwner(this);
        screens.show(welcome);
    }

    public void pauseApp()
    {}

    public void destroyApp(boolean unconditional)
    {}

    public void showSections()
    {
        // A new list is built on each call, so the selection starts over and both Back commands
        // return to this latest list.
        sectionList = new ChoiceList("Sections", Choice.IMPLICIT);
        
        for (int i = 0; i < sectionTitles.length; i++)
        {
            // Titles are shown upper-cased, and the null image makes each entry text only.
            sectionList.append(sectionTitles[i].toUpperCase(), null);
        }

        // In an IMPLICIT list, choosing an entry fires okCommand, which onCommand turns into
        // showSection.
        sectionList.setSelectCommand(okCommand);
        sectionList.addCommand(exitCommand);
        sectionList.setScreenOwner(this);
        screens.show(sectionList);
    }
    
    public void showSection()
    {
    	{ currentSection = sectionList.getSelectedIndex() + 1;
        if (sectionList.getSelectedIndex() > 2)
            {
 currentSection = sectionList.getSelectedIndex() + 4; }
       
        {
        	InfoForm section = new InfoForm("Viewing Section " + currentSection);
        	// The body is still picked by the raw list index, so sectionBodies must line up entry
        	// for entry with sectionTitles.
        	section.append(this.sectionBodies[sectionList.getSelectedIndex()]);
        	section.append(new ParagraphItem(
        			"This Application is developed by Alex Sample (alex.sample@mail.example)... "), null);
            section.addCommand(backFromSection);
            section.addCommand(aboutCommand);
            section.addCommand(exitCommand);
            section.setScreenOwner(this);
            screens.show(section);
        	}
   
    }}
    
    public void showAbout()
    {
    	InfoForm about = new InfoForm("About this App.");
    	about.append("This Software is developed by Alex Sample.\n");
    	about.append("Send any feedback to alex.sample@mail.example");
    	about.append("Or follow "+ "\"@alexsample\" on twitter" + "\n");
    	about.append("The content of this application is "
    			+ "based on an online copy of the Fredom of Information Act 2011"
    			+ " and the developer is not responsible for any errors, or"
    			+ " misrepresentations that may result from the use of this software.");
    	about.addCommand(backFromAbout);
    	about.addCommand(exitCommand);
    	about.setScreenOwner(this);
    	screens.show(about);
    }

    /**
     * Screen action activated.
     */
    public void onCommand(Command command, InputListener sender)
    {
        // These are separate ifs, not else-ifs, but each command object is distinct, so at most
        // one branch runs.
        if (command == exitCommand)
        {
            destroyApp(false);
            notifyDestroyed();
        }
        
        if (command == enterCommand)
        {
            showSections();
        }

        if (command == okCommand)
        {
            showSection();
        }

        // The two Back commands share label, type and priority, so Command.equals would call them
        // equal. The == checks tell them apart by identity, and both return to the section list.
        if (command == backFromSection)
        {
            screens.show(sectionList);
        }

        if (command == backFromAbout)
        {
            screens.show(sectionList);
        }
        
        if (command == aboutCommand)
        {
            showAbout();
        }
    }
}
