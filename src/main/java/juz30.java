/*
 * Shows a scrolling menu of 37 surah names, each with the same icon, and opens a reading screen
 * for whichever one is chosen. The constructor builds the list and commands, startApp puts the
 * list on screen, and commandAction routes every key press. Choosing an entry builds a Form from
 * an image and a text resource whose number is derived from the list position. Help shows an alert
 * filled from help.txt, Back returns to the list and Exit ends the MIDlet. Because the position in
 * menuItems decides which file is read, the list order and the resource numbering must stay in
 * step.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class juz30 extends MIDlet implements CommandListener {

    private List list;
    private Command exitCommand;
    private Command cmBack,cmHelp;
    /**
     * Order matters: commandAction turns an index here into a file number, so inserting or
     * reordering names changes which text each entry opens.
     */
    private String[] menuItems;
    private Display display;
    private Alert response,help;
    String judul;
    String sfile;

    /**
     * Everything is created inside one try block, so an exception there leaves every field
     * assigned after the failing call unset.
     */
    public juz30() {


        try {
            Image image1 = null;
            Image image2 = null;
            Image image3 = null;
            Image image4 = null;
            Image image5 = null;
            Image image6 = null;
            Image image7 = null;
            Image image8 = null;
            Image image9= null;
            Image image10 = null;
            Image image11= null;
            Image image12 = null;
            Image image13= null;
            Image image14= null;
            Image image15= null;
            Image image16 = null;
            Image image17= null;
            Image image18= null;
            Image image19= null;
            Image image20= null;
            Image image21= null;
            Image image22= null;
            Image image23= null;
            Image image24= null;
            Image image25= null;
            Image image26= null;
            Image image27= null;
            Image image28= null;
            Image image29= null;
            Image image30= null;
            Image image31= null;
            Image image32= null;
            Image image33= null;
            Image image34= null;
            Image image35= null;
            Image image36=null;
            Image image37=null;
            
            // Runs from surah 114 down to 78: index 0 maps to 114-0 = 114 and the last index, 36,
            // maps to 114-36 = 78.
            menuItems = new String[]{"An-Naas","Al-Falaq","Al-Ikhlas","Al-Masad","An-Nashr","Al-Kafirun","Al-Kautsar","Al-Ma'un","Quraisy","Al-Fiil","Al-Humazah","Al-'Ashr","At-Takatsur","Al-Qari'ah","Al-Adiyat","Az-Zalzalah","Al-Bayyinah","Al-Qadar","Al-'Alaq","At-Tin","Al-Insyirah","Ad-Dhuha","Al-Lail","Asy-Syams","Al-Balad","Al-Fajr","Al-Ghasiyah","Al-A'la","At-Thariq","Al-Buruuj","Al-Insyiqaq","Al-Muthafifin","Al-Infithaar","At-Takwiir","'Abasa","An-Naziaat","An-Naba"};


            image1 = Image.createImage("/new2.png");
            image2 = Image.createImage("/new2.png");
            image3 = Image.createImage("/new2.png");
            image4 = Image.createImage("/new2.png");
            image5 = Image.createImage("/new2.png");
            image6 = Image.createImage("/new2.png");
            image7 = Image.createImage("/new2.png");
            image8 = Image.createImage("/new2.png");
            image9 = Image.createImage("/new2.png");
            image10 = Image.createImage("/new2.png");
            image11 = Image.createImage("/new2.png");
            image12 = Image.createImage("/new2.png");
            image13 = Image.createImage("/new2.png");
            image14 = Image.createImage("/new2.png");
            image15 = Image.createImage("/new2.png");
            image16 = Image.createImage("/new2.png");
            image17 = Image.createImage("/new2.png");
            image18 = Image.createImage("/new2.png");
            image19 = Image.createImage("/new2.png");
            image20 = Image.createImage("/new2.png");
            image21 = Image.createImage("/new2.png");
            image22 = Image.createImage("/new2.png");
            image23= Image.createImage("/new2.png");
            image24= Image.createImage("/new2.png");
            image25= Image.createImage("/new2.png");
            image26= Image.createImage("/new2.png");
            image27= Image.createImage("/new2.png");
            image28= Image.createImage("/new2.png");
            image29= Image.createImage("/new2.png");
            image30= Image.createImage("/new2.png");
            image31= Image.createImage("/new2.png");
            image32= Image.createImage("/new2.png");
            image33= Image.createImage("/new2.png");
            image34= Image.createImage("/new2.png");
            image35= Image.createImage("/new2.png");
            image36= Image.createImage("/new2.png");
            image37= Image.createImage("/new2.png");
            // Must hold exactly one image per name, because List rejects an image array whose
            // length differs from the string array.
            Image images[] = {image1, image2, image3,
                    image4,image5, image6,
                    image7, image8, image9,image10, image11, image12,image13, image14, image15,image16, image17, image18,image19, image20, image21,
                    image22, image23, image24,image25, image26, image27,image28, image29, image30,image31, image32, image33,image34, image35, image36,
                    image37
            };
            
            // IMPLICIT makes a selection fire List.SELECT_COMMAND at the listener straight away,
            // which is the first case checked in commandAction.
            list = new List("Tarjamah Al-Quran Juz 30", Choice.IMPLICIT,
                    menuItems, images);
            exitCommand = new Command("Exit", Command.EXIT, 1);
            cmBack = new Command("Back", Command.BACK, 1);
            // Given the BACK type although it opens help; the device decides where each command
            // appears from its type and priority.
            cmHelp =  new Command("Help", Command.BACK, 1);
            response = new Alert("Service Return", null, null, AlertType.INFO);
            response.setTimeout(Alert.FOREVER);
        } catch (Exception e) {
            System.err.println("Msg: " + e.toString());
        }



        Image  image0 = null;

        try {
            image0 = Image.createImage("/new.png");
        } catch (Exception e) {
            System.err.println("Msg: " + e.toString());
        }

        
        // Only Help and Exit go on the list; Back is added to each reading Form instead.
        list.addCommand(cmHelp);
        list.addCommand(exitCommand);
        list.setCommandListener(this);
        // Kept in a field so startApp can show the list without looking the Display up again.
        display = Display.getDisplay(this);
    }

    /**
     * The MIDlet can be resumed after a pause, which runs this again and brings back the list
     * rather than the last reading screen.
     */
    public void startApp() {
        display.setCurrent(list);
    }

    public void pauseApp() {
    }

    /**
     * Drops references only; the exit branch still calls notifyDestroyed itself.
     */
    public void destroyApp(boolean unconditional) {
        list = null;
        exitCommand = null;
        display = null;
    }

    /**
     * The select case also requires d == list, so the other branches are matched by command alone,
     * whichever screen raised them.
     */
    public void commandAction(Command c, Displayable d) {
        if (d == list && c == List.SELECT_COMMAND) {
            // A fresh Form is built on every selection, titled with the chosen name.
            Form form = new Form(menuItems[list.getSelectedIndex()]);
            form.addCommand(cmBack);
            form.addCommand(exitCommand);
            Image image = null;
            form.setCommandListener(this);
            try     {
            
                // If loading fails, image stays null and the ImageItem below shows no picture, but
                // the text is still appended.
                image = Image.createImage("/img.png");
            } catch (Exception e) {
                System.err.println("Msg: " + e.toString());
        }
            form.append(new ImageItem(null, image, ImageItem.LAYOUT_CENTER, null));
                    // surah files are numbered from the end: index 0 (An-Naas) is 114
                // For index 2 (Al-Ikhlas) this reads "112.txt" and labels it with the name
                // followed by a line break.
                form.append(new StringItem(menuItems[list.getSelectedIndex()] + "\n", ReadFileText((114 - list.getSelectedIndex()) + ".txt")));
            Display.getDisplay(this).setCurrent(form);
        } else if (c == exitCommand) {
            // destroyApp(true) clears the fields first; notifyDestroyed then tells the platform
            // the MIDlet has finished.
            destroyApp(true);
            notifyDestroyed();
        } else if (c == cmBack) {
            Display.getDisplay(this).setCurrent(list);
        } else if (c == cmHelp){
              // A new alert is made on each press; with a FOREVER timeout it stays until
              // dismissed, after which the display returns to the screen shown before it.
              help = new Alert("Panduan", ReadFileText("help.txt"), null, AlertType.INFO);
              help.setTimeout(Alert.FOREVER);
              Display.getDisplay(this).setCurrent(help);
         }
    }

    /**
     * Reads the resource one byte at a time and casts each byte to a char, so every byte becomes
     * one character and multi-byte text is not decoded. A missing resource gives a null stream,
     * the read throws, and the method returns null.
     */
    private String ReadFileText(String filename) {
        InputStream in = getClass().getResourceAsStream(filename);
        try {
            StringBuffer buf = new StringBuffer();
            int ch;
            while ((ch = in.read()) != -1) {
                buf.append( (char) ch);
            }
            return buf.toString();
        } catch (Exception e) {
            System.out.println("Unable to create stream");
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Returns null when the image cannot be created, so a caller must allow for a null result.
     */
    private Image getPicture(String filename) {
        Image image = null;
        try {
            image = Image.createImage(filename);
        } catch (Exception e) {
            System.err.println("Msg: " + e.toString());
        }
        return image;
    }
}
